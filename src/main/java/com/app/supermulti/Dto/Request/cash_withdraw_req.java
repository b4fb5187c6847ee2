/*
 * Describes a card cash withdrawal nested under "MOBILE_APPLICATION". The caller gives the user,
 * phone, amount, card and location in one constructor call and wraps the result, and Gson writes
 * both levels. Its fields are those of bal_enquiry_req plus amount.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for matm/CashWithdrawal: one MobileApplication entry under the key
 * "MOBILE_APPLICATION".
 */
public class cash_withdraw_req {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public cash_withdraw_req(MobileApplication mobileApplication) {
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
         * amount is text, so "500" is sent as the quoted string "500" and is never parsed or
         * rounded here.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        /**
         * cardNumber is a String, so all its digits, including any leading zeros, are sent as
         * given.
         */
        @SerializedName("cardNumber")
        @Expose
        private String cardNumber;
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
         * amount comes third, before cardNumber; copying a bal_enquiry_req call and inserting the
         * amount in another position still compiles but can put card digits under "amount".
         */
        public MobileApplication(String userId, String mobileNumber, String amount, String cardNumber, String latitude, String longitude, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.amount = amount;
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

        public String getAmount() {
            return amount;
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
