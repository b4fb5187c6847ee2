/*
 * Serialized by Gson to {"MOBILE_APPLICATION":{"userId":…,"otp":…,"password":…}}. Unlike most
 * sibling request bodies in this package, it carries no tokenNumber field. The nested object is
 * built first, wrapped, then handed to Gson.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for ForgotPassword: one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class getforgetpass_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getforgetpass_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    /**
     * Static nested, so it is instantiated on its own.
     */
    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        /**
         * Kept as a String so that a code starting with zero, e.g. "0421", keeps every digit.
         */
        @SerializedName("otp")
        @Expose
        private String otp;
        /**
         * Gson omits this key when the value is null under default settings.
         */
        @SerializedName("password")
        @Expose
        private String password;

        /**
         * All three values are Strings, so swapping otp and password compiles and only fails at
         * the server.
         */
        public MOBILEAPPLICATION(String userId, String otp, String password) {
            this.userId = userId;
            this.otp = otp;
            this.password = password;
        }

        public String getUserId() {
            return userId;
        }

        public String getOtp() {
            return otp;
        }

        public String getPassword() {
            return password;
        }
    }
}
