/*
 * Builds the JSON body for sending an OTP as {"MOBILE_APPLICATION": {...}}. The caller fills a
 * MobileApplication through its constructor and wraps it in OtpRequest, and Gson writes both
 * levels as one nested object. Every field is set only in a constructor and read through a getter,
 * so the body is fixed once it is built. Each value goes out as a JSON string exactly as it was
 * passed, with no checks or reformatting.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for sendOtp: one MobileApplication entry under the key "MOBILE_APPLICATION".
 */
public class OtpRequest {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public OtpRequest(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("mobileNumber")
        @Expose
        private String mobileNumber;
        @SerializedName("aadhaarNumber")
        @Expose
        private String aadhaarNumber;
        @SerializedName("panNumber")
        @Expose
        private String panNumber;
        /**
         * Location is carried as text, so "28.6100" keeps its trailing zeros instead of being
         * written as the number 28.61.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * All seven parameters are Strings, so swapping two of them still compiles; the mistake
         * only shows as the wrong values under the JSON keys, for example a latitude and longitude
         * passed in the wrong order.
         */
        public MobileApplication(String userId, String mobileNumber, String aadhaarNumber, String panNumber, String latitude, String longitude, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.aadhaarNumber = aadhaarNumber;
            this.panNumber = panNumber;
            this.latitude = latitude;
            this.longitude = longitude;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getAadhaarNumber() {
            return aadhaarNumber;
        }

        public String getPanNumber() {
            return panNumber;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
