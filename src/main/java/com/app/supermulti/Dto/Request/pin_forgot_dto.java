/*
 * Packs the four values of a PIN reset into the nested MOBILEAPPLICATION object that Gson
 * serializes under the outer key. Nothing is validated or transformed, so otp and newPin go out
 * exactly as passed in.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for UpdatePinByOtp: one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class pin_forgot_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public pin_forgot_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        /**
         * Gson reads these field values directly by reflection, not through the getters, so the
         * getters serve only Java callers.
         */
        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("otp")
        @Expose
        private String otp;
        @SerializedName("newPin")
        @Expose
        private String newPin;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Argument order is userId, otp, newPin, tokenNumber. Because all four are Strings, mixing
         * up otp and newPin compiles without error.
         */
        public MOBILEAPPLICATION(String userId, String otp, String newPin, String tokenNumber) {
            this.userId = userId;
            this.otp = otp;
            this.newPin = newPin;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOtp() {
            return otp;
        }

        public String getNewPin() {
            return newPin;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
