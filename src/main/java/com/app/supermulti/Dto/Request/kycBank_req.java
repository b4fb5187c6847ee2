/*
 * Bundles a bank-account KYC submission for Gson: user id, account number, IFSC code, bank name, a
 * document image, latitude, longitude and a token, all nested under "MOBILE_APPLICATION". The
 * inner object is filled in one constructor call and then wrapped by the outer one. No value can
 * change after construction.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for v1/UserBankKyc: one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class kycBank_req {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public kycBank_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
         * The account number is a String, so leading zeros survive. A numeric type would turn
         * "00123" into 123.
         */
        @SerializedName("accountNumber")
        @Expose
        private String accountNumber;
        @SerializedName("ifscCode")
        @Expose
        private String ifscCode;
        @SerializedName("bankName")
        @Expose
        private String bankName;
        /**
         * The document image is a String, so the caller must already have turned the picture into
         * text before construction. That text goes into the request body at full length, which can
         * make this body much larger than the others.
         */
        @SerializedName("documentImage")
        @Expose
        private String documentImage;
        /**
         * Latitude and longitude are Strings rather than numbers, so Gson writes them quoted. For
         * example, a latitude of "12.9" becomes "latitude":"12.9", not 12.9.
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
         * Takes eight String parameters, and their order matters: userId, accountNumber, ifscCode,
         * bankName, documentImage, latitude, longitude, tokenNumber. Swapping the two coordinates,
         * for instance, compiles and is not detected here.
         */
        public MOBILEAPPLICATION(String userId, String accountNumber, String ifscCode, String bankName, String documentImage, String latitude, String longitude, String tokenNumber) {
            this.userId = userId;
            this.accountNumber = accountNumber;
            this.ifscCode = ifscCode;
            this.bankName = bankName;
            this.documentImage = documentImage;
            this.latitude = latitude;
            this.longitude = longitude;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getIfscCode() {
            return ifscCode;
        }

        public String getBankName() {
            return bankName;
        }

        public String getDocumentImage() {
            return documentImage;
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
