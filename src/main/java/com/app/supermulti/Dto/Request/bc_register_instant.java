/*
 * Submits an OTP together with the user id and session token as {"MOBILE_APPLICATION":{...}}. The
 * caller fills MOBILEAPPLICATION, wraps it, and Gson writes the pair. The fields are fixed at
 * construction.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for aeps/InstantBcRegistration: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class bc_register_instant {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public bc_register_instant(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
         * A String, so a code such as "004512" keeps its leading zeros.
         */
        @SerializedName("otp")
        @Expose
        private String otp;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * The order is userId, otp, tokenNumber; all three are Strings, so a swap compiles without
         * any warning.
         */
        public MOBILEAPPLICATION(String userId, String otp, String tokenNumber) {
            this.userId = userId;
            this.otp = otp;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOtp() {
            return otp;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
