/*
 * Bundles a PAN KYC submission for Gson: user id, PAN number, one image as text, latitude,
 * longitude and a token, under "MOBILE_APPLICATION". The inner object is filled once and wrapped.
 * There are no setters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for v1/UserPanKyc: one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class kycpanCard_req {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public kycpanCard_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("panNumber")
        @Expose
        private String panNumber;
        /**
         * Unlike the Aadhaar request, this one carries a single image field. That field must
         * already be a String when passed in.
         */
        @SerializedName("panImage")
        @Expose
        private String panImage;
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
         * Takes six String parameters in the order userId, panNumber, panImage, latitude,
         * longitude, tokenNumber. A misordered call still compiles.
         */
        public MOBILEAPPLICATION(String userId, String panNumber, String panImage, String latitude, String longitude, String tokenNumber) {
            this.userId = userId;
            this.panNumber = panNumber;
            this.panImage = panImage;
            this.latitude = latitude;
            this.longitude = longitude;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getPanNumber() {
            return panNumber;
        }

        public String getPanImage() {
            return panImage;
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
