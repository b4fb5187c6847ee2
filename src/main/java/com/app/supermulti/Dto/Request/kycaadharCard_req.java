/*
 * Bundles an Aadhaar KYC submission for Gson: user id, Aadhaar number, front and back images as
 * text, latitude, longitude and a token, under "MOBILE_APPLICATION". The caller fills the inner
 * object in one constructor call and passes it to the outer constructor. Nothing can be changed
 * afterward.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for v1/UserAadhaarKyc: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class kycaadharCard_req {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public kycaadharCard_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
         * The Aadhaar number is text, so any spaces or leading zeros the caller includes are sent
         * unchanged.
         */
        @SerializedName("aadhaarNumber")
        @Expose
        private String aadhaarNumber;
        /**
         * The front and back images are separate String fields. Both must already be text, and
         * together they usually dominate the body size.
         */
        @SerializedName("frontImage")
        @Expose
        private String frontImage;
        @SerializedName("backImage")
        @Expose
        private String backImage;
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
         * Takes seven String parameters in the order userId, aadhaarNumber, frontImage, backImage,
         * latitude, longitude, tokenNumber. Swapping frontImage and backImage compiles and is not
         * caught here.
         */
        public MOBILEAPPLICATION(String userId, String aadhaarNumber, String frontImage, String backImage, String latitude, String longitude, String tokenNumber) {
            this.userId = userId;
            this.aadhaarNumber = aadhaarNumber;
            this.frontImage = frontImage;
            this.backImage = backImage;
            this.latitude = latitude;
            this.longitude = longitude;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getAadhaarNumber() {
            return aadhaarNumber;
        }

        public String getFrontImage() {
            return frontImage;
        }

        public String getBackImage() {
            return backImage;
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
