/*
 * Maps the today-summary reply into three per-service blocks, Aeps, Matm and Payout, each hanging
 * off MobileApplication beside the response and Message status strings. Every amount is kept as
 * the String the server sent, so sums or comparisons need an explicit parse by the caller. Gson
 * fills fields reflectively from exact, case-sensitive key names and ignores keys not declared
 * here. A block absent from the reply comes back null from its getter, so callers must check each
 * block on its own.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST TodaySummary (ApiService.getTodaySummary). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class SummaryBankRes {

    /**
     * This is the only top-level key read. Any other top-level keys in the reply are skipped by
     * Gson.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @Expose
        @SerializedName("response")
        private String response;
        /**
         * The key is capitalised "Message". Because Gson matches names exactly, a lowercase
         * "message" key would leave this field null.
         */
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * Each service block is a separate nested object in the JSON. If one is missing, only that
         * getter returns null, not the whole reply.
         */
        @Expose
        @SerializedName("aeps")
        private Aeps aeps;
        @Expose
        @SerializedName("matm")
        private Matm matm;
        @Expose
        @SerializedName("payout")
        private Payout payout;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public Aeps getAeps() {
            return aeps;
        }

        public Matm getMatm() {
            return matm;
        }

        public Payout getPayout() {
            return payout;
        }
    }

    /**
     * Aeps and Matm read the same four keys but are separate types. A change to one class's fields
     * does not carry over to the other.
     */
    public static class Aeps {

        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("commissionAmount")
        private String commissionAmount;
        @Expose
        @SerializedName("cTransactionAmount")
        private String cTransactionAmount;
        @Expose
        @SerializedName("cCommissionAmount")
        private String cCommissionAmount;

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public String getcTransactionAmount() {
            return cTransactionAmount;
        }

        public String getcCommissionAmount() {
            return cCommissionAmount;
        }
    }

    public static class Matm {

        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("commissionAmount")
        private String commissionAmount;
        @Expose
        @SerializedName("cTransactionAmount")
        private String cTransactionAmount;
        @Expose
        @SerializedName("cCommissionAmount")
        private String cCommissionAmount;

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public String getcTransactionAmount() {
            return cTransactionAmount;
        }

        public String getcCommissionAmount() {
            return cCommissionAmount;
        }
    }

    /**
     * Payout reads surchargeAmount where the other two blocks read commissionAmount, yet still
     * reads "cCommissionAmount". Its key set therefore differs from Aeps and Matm and cannot share
     * their type.
     */
    public static class Payout {

        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("surchargeAmount")
        private String surchargeAmount;
        @Expose
        @SerializedName("cTransactionAmount")
        private String cTransactionAmount;
        @Expose
        @SerializedName("cCommissionAmount")
        private String cCommissionAmount;

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getSurchargeAmount() {
            return surchargeAmount;
        }

        public String getcTransactionAmount() {
            return cTransactionAmount;
        }

        public String getcCommissionAmount() {
            return cCommissionAmount;
        }
    }
}
