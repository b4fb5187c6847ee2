/*
 * Packs a card balance query, made up of the user, phone, card number and location, into one
 * MobileApplication that Gson writes under "MOBILE_APPLICATION". It is built in one step through
 * both constructors and never changed afterwards.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for matm/BalanceInquiry: one MobileApplication entry under the key
 * "MOBILE_APPLICATION".
 */
public class bal_enquiry_req {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public bal_enquiry_req(MobileApplication mobileApplication) {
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
        /**
         * Kept as a String, so the full card number, leading zeros included, goes out unchanged.
         */
        @SerializedName("cardNumber")
        @Expose
        private String cardNumber;
        /**
         * Location is text, so "19.0760" keeps its trailing zero rather than becoming the number
         * 19.076.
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
         * Takes the same first two and last three arguments as cash_withdraw_req but has no
         * amount, so cardNumber is third here and fourth there.
         */
        public MobileApplication(String userId, String mobileNumber, String cardNumber, String latitude, String longitude, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.cardNumber = cardNumber;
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

        public String getCardNumber() {
            return cardNumber;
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
