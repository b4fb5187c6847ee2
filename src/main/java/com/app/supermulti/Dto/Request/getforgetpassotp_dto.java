/*
 * Gson writes the wrapper as {"MOBILE_APPLICATION":{"userId":…}}, the smallest body in this
 * package: a single value and no tokenNumber.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for ForgotPasswordOtp: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class getforgetpassotp_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getforgetpassotp_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    /**
     * Static nested class with a single field, built by the caller and passed to the wrapper.
     */
    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;

        /**
         * A null userId makes Gson, under its defaults, emit {"MOBILE_APPLICATION":{}}.
         */
        public MOBILEAPPLICATION(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
