/*
 * Bundles a shop KYC submission for Gson: user id, shop name, shop address, a shop image as text,
 * latitude, longitude and a token, nested under "MOBILE_APPLICATION". The caller fills the inner
 * object in one constructor call and wraps it in the outer one. No setters exist.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for v1/UserShopKyc: one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class kycShop_req {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public kycShop_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("shopName")
        @Expose
        private String shopName;
        @SerializedName("shopAddress")
        @Expose
        private String shopAddress;
        /**
         * The shop image arrives here already converted to a String and is serialized unchanged.
         * Its length directly sets the size of the request body.
         */
        @SerializedName("shopImage")
        @Expose
        private String shopImage;
        /**
         * The coordinates are kept as text, so whatever precision and format the caller supplies
         * is exactly what is sent. No parsing or bounds check is done.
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
         * Takes seven String parameters in the order userId, shopName, shopAddress, shopImage,
         * latitude, longitude, tokenNumber. Mixing up shopName and shopAddress compiles without
         * error.
         */
        public MOBILEAPPLICATION(String userId, String shopName, String shopAddress, String shopImage, String latitude, String longitude, String tokenNumber) {
            this.userId = userId;
            this.shopName = shopName;
            this.shopAddress = shopAddress;
            this.shopImage = shopImage;
            this.latitude = latitude;
            this.longitude = longitude;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public String getShopImage() {
            return shopImage;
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
