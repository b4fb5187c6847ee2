/*
 * Carries a user id, a bank name and a token, and serializes to
 * {"MOBILE_APPLICATION":{"userId","bankName","tokenNumber"}}. The inner object is built first and
 * handed to the outer constructor. There are no setters, so a different lookup needs a new
 * instance.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for dmt/GetIfscCode: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class ifsc_req {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public ifsc_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("bankName")
        @Expose
        private String bankName;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Arguments must come in the order userId, bankName, tokenNumber. Because all three are
         * Strings, a swap still compiles and puts the bank name under the wrong key.
         */
        public MOBILEAPPLICATION(String userId, String bankName, String tokenNumber) {
            this.userId = userId;
            this.bankName = bankName;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
