/*
 * Wraps the user, Aadhaar number and token in one object so Gson writes
 * {"MOBILE_APPLICATION":{"userId":..,"aadhaarNumber":..,"tokenNumber":..}}; the values are set
 * once through the constructors and only read afterwards.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for /mobile/other/ValidateAadhaar: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class validate_aadhar_req {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public validate_aadhar_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
         * Kept as a String, so the number goes out exactly as the caller typed it, with no numeric
         * conversion or range limit.
         */
        @SerializedName("aadhaarNumber")
        @Expose
        private String aadhaarNumber;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Arguments map by position; all three are Strings, so swapping two still compiles and
         * sends each value under the wrong key.
         */
        public MOBILEAPPLICATION(String userId, String aadhaarNumber, String tokenNumber) {
            this.userId = userId;
            this.aadhaarNumber = aadhaarNumber;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getAadhaarNumber() {
            return aadhaarNumber;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
