/*
 * Sends a user id, an isPay flag and a token under "MOBILE_APPLICATION". The inner object is built
 * first, then wrapped, and neither has setters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for PayAccountCharge: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class payForId_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public payForId_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        /**
         * isPay is a String rather than a boolean, so Gson writes it quoted. For example, "true"
         * becomes "isPay":"true", not a JSON true. The accepted values are not checked here.
         */
        @SerializedName("isPay")
        @Expose
        private String isPay;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Parameter order is userId, isPay, tokenNumber. All three are Strings, so misordering is
         * not caught when compiling.
         */
        public MOBILEAPPLICATION(String userId, String isPay, String tokenNumber) {
            this.userId = userId;
            this.isPay = isPay;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getIsPay() {
            return isPay;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
