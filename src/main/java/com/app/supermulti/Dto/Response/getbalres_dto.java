/*
 * Holds the parsed reply of the balance call as a Gson-bound object tree. Gson finds the
 * "MOBILE_APPLICATION" object and fills one MOBILEAPPLICATION by matching each @SerializedName key
 * to its field through reflection. Callers read values only through getters, since the shown code
 * has no setters. Every value, the balances included, stays a String exactly as sent, except
 * banner, which stays an untyped JSON array.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST GetBalance (ApiService.getBalance). The payload sits under "MOBILE_APPLICATION".
 */
public class getbalres_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    /**
     * Static, so Gson can create it with the implicit no-argument constructor without an enclosing
     * getbalres_dto instance.
     */
    public static class MOBILEAPPLICATION {

        @Expose
        @SerializedName("response")
        private String response;
        /**
         * The JSON key is "Message" with a capital M, and keys match case-sensitively, so a
         * lowercase "message" in the reply leaves this null.
         */
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * Kept as text rather than a number, so a non-numeric value cannot make parsing fail;
         * callers that do arithmetic must parse it themselves.
         */
        @Expose
        @SerializedName("currentBalance")
        private String currentBalance;
        @Expose
        @SerializedName("aepsBalance")
        private String aepsBalance;
        @Expose
        @SerializedName("dmtBalance")
        private String dmtBalance;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("outletName")
        private String outletName;
        @Expose
        @SerializedName("news")
        private String news;
        /**
         * Raw Gson tree whose elements are JsonElements that callers must inspect; if "banner" is
         * present but not an array, Gson stops with a JsonSyntaxException.
         */
        @Expose
        @SerializedName("banner")
        private JsonArray banner;
        @Expose
        @SerializedName("isPaid")
        private String isPaid;
        @Expose
        @SerializedName("activationAmount")
        private String activationAmount;
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("totalAmount")
        private String totalAmount;
        @Expose
        @SerializedName("rentalType")
        private String rentalType;
        @Expose
        @SerializedName("facebookUrl")
        private String facebookUrl;
        @Expose
        @SerializedName("instagramUrl")
        private String instagramUrl;
        @Expose
        @SerializedName("youtubeUrl")
        private String youtubeUrl;
        @Expose
        @SerializedName("twitterUrl")
        private String twitterUrl;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public String getAepsBalance() {
            return aepsBalance;
        }

        public String getDmtBalance() {
            return dmtBalance;
        }

        public String getName() {
            return name;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getNews() {
            return news;
        }

        public JsonArray getBanner() {
            return banner;
        }

        public String getIsPaid() {
            return isPaid;
        }

        public String getActivationAmount() {
            return activationAmount;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getRentalType() {
            return rentalType;
        }

        public String getFacebookUrl() {
            return facebookUrl;
        }

        public String getInstagramUrl() {
            return instagramUrl;
        }

        public String getYoutubeUrl() {
            return youtubeUrl;
        }

        public String getTwitterUrl() {
            return twitterUrl;
        }
    }
}
