/*
 * Gathers a whole onboarding form into one nested JSON object under "MOBILE_APPLICATION". The
 * caller passes all twenty values to the MobileApplication constructor at once and wraps the
 * result in UserOnboardingReq, and Gson writes every exposed field. Only the session and location
 * fields have getters, so the form fields reach the server only through serialization. Values are
 * stored as given, with no trimming or validation.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for UserOnboarding: one MobileApplication entry under the key "MOBILE_APPLICATION" with the
 * onboarding form's values.
 */
public class UserOnboardingReq {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public UserOnboardingReq(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("mobileNumber")
        @Expose
        private String mobileNumber;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("panNumber")
        @Expose
        private String panNumber;
        @SerializedName("aadhaarNumber")
        @Expose
        private String aadhaarNumber;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("state")
        @Expose
        private String state;
        /**
         * pincode is text, so "110001" is sent quoted rather than as a number, and it is never
         * converted here.
         */
        @SerializedName("pincode")
        @Expose
        private String pincode;
        @SerializedName("shopName")
        @Expose
        private String shopName;
        @SerializedName("accountName")
        @Expose
        private String accountName;
        @SerializedName("bankName")
        @Expose
        private String bankName;
        @SerializedName("branchName")
        @Expose
        private String branchName;
        /**
         * Kept as a String, so a long account number or one with leading zeros, such as
         * "00123456789012", goes out unchanged instead of losing digits to a numeric type.
         */
        @SerializedName("accountNumber")
        @Expose
        private String accountNumber;
        @SerializedName("ifscCode")
        @Expose
        private String ifscCode;
        /**
         * documentImage is a single String inside this body, so the whole document travels in the
         * same JSON request and its length adds directly to the request size.
         */
        @SerializedName("documentImage")
        @Expose
        private String documentImage;

        /** The session, the phone's location, the values of every page of the onboarding form and its document. */
        public MobileApplication(String userId, String latitude, String longitude, String tokenNumber, String name,
                                 String mobileNumber, String email, String panNumber, String aadhaarNumber, String address,
                                 String city, String state, String pincode, String shopName, String accountName,
                                 String bankName, String branchName, String accountNumber, String ifscCode,
                                 String documentImage) {
            // All twenty parameters are Strings in one long positional list, so neighbours such as
            // accountName and bankName can be swapped without a compile error; the mistake only
            // shows as values under the wrong JSON keys.
            this.userId = userId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.tokenNumber = tokenNumber;
            this.name = name;
            this.mobileNumber = mobileNumber;
            this.email = email;
            this.panNumber = panNumber;
            this.aadhaarNumber = aadhaarNumber;
            this.address = address;
            this.city = city;
            this.state = state;
            this.pincode = pincode;
            this.shopName = shopName;
            this.accountName = accountName;
            this.bankName = bankName;
            this.branchName = branchName;
            this.accountNumber = accountNumber;
            this.ifscCode = ifscCode;
            this.documentImage = documentImage;
        }

        /**
         * Only four getters exist, so code that needs to read any form field back from this object
         * has to add one.
         */
        public String getUserId() {
            return userId;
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
