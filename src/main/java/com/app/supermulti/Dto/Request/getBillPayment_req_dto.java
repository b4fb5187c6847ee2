/*
 * Gson request model whose JSON is {"MOBILE_APPLICATION": {"userId", "operatorType",
 * "tokenNumber"}}, all strings. The inner object is built either with the three-argument
 * constructor or empty and then filled through setters. It is then wrapped by the outer
 * constructor before serialization.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class getBillPayment_req_dto {

    /**
     * Written under the key MOBILE_APPLICATION. The outer class has only the wrapping constructor,
     * so it holds whatever inner object was passed, including null.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;


    public getBillPayment_req_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public void setMOBILEAPPLICATION(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION  {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("operatorType")
        @Expose
        private String operatorType;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Starts with all three fields null. With Gson's default null handling, a field not set
         * afterwards is simply missing from the JSON.
         */
        public MOBILEAPPLICATION() {
        }

        /**
         * Parameters go in the order userId, operatorType, tokenNumber. Because all three are
         * strings, a swapped pair compiles and silently sends values under the wrong keys.
         */
        public MOBILEAPPLICATION(String userId, String operatorType,String tokenNumber) {
            this.userId = userId;
            this.operatorType = operatorType;
            this.tokenNumber = tokenNumber;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }

        public void setTokenNumber(String tokenNumber) {
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public void setOperatorType(String operatorType) {
            this.operatorType = operatorType;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

    }
}
