/*
 * Gson request model carrying userId and tokenNumber as strings inside a MOBILE_APPLICATION
 * object. The caller creates the inner object and then the outer one around it. The outer object
 * is what gets serialized, so the inner fields never appear at the top level of the JSON.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class get_InstantBcStatus_req {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;


    public get_InstantBcStatus_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        public MOBILEAPPLICATION() {
        }

        /**
         * Both parameters are strings in the order userId, tokenNumber. Reversing them compiles
         * but sends each value under the other's key.
         */
        public MOBILEAPPLICATION(String userId, String tokenNumber) {
            this.userId = userId;
            this.tokenNumber = tokenNumber;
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

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
