/*
 * Gson request body nesting four strings, userId, mobileNumber, operatorId and tokenNumber, under
 * the key MOBILE_APPLICATION. Its keys are the same as those of get_infodth_dto, so both produce
 * identical JSON for the same values. The inner object is built by constructor or setters, then
 * wrapped by the outer constructor for serialization.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class get_dthplan_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;


    public get_dthplan_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @SerializedName("mobileNumber")
        @Expose
        private String mobileNumber;
        @SerializedName("operatorId")
        @Expose
        private String operatorId;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Leaves all four fields null. Under default Gson settings, unset fields are left out
         * rather than sent as null.
         */
        public MOBILEAPPLICATION() {
        }

        /**
         * Parameters go in the order userId, mobileNumber, operatorId, tokenNumber. A swapped pair
         * of these strings compiles and sends values under the wrong keys.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String operatorId, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.operatorId = operatorId;
            this.tokenNumber = tokenNumber;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getOperatorId() {
            return operatorId;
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

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
