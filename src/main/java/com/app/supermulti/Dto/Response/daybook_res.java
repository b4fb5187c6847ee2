/*
 * Parses the day book reply. MobileApplication holds the status strings, a Float currentBalance
 * and a Record list whose rows carry nine figures: opening, purchase, revertd, debit, commission,
 * surcharge, transfer, revert and closing. Every row figure is a String, so any arithmetic on them
 * needs each value parsed first. A key missing from a row leaves that field null, and Gson drops
 * any undeclared keys.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST DayBook (ApiService.getDayBook). The payload sits under "MOBILE_APPLICATION".
 */
public class daybook_res {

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
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * Boxed Float: null when the key is absent, and a non-numeric value fails the whole parse.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        @Expose
        @SerializedName("record")
        private List<Record> record;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public List<Record> getRecord() {
            return record;
        }
    }

    public static class Record {

        @Expose
        @SerializedName("opening")
        private String opening;
        @Expose
        @SerializedName("purchase")
        private String purchase;
        /**
         * "revertd" and "revert" are separate keys bound to separate fields. Gson matches them
         * exactly, so neither one fills the other.
         */
        @Expose
        @SerializedName("revertd")
        private String revertd;
        @Expose
        @SerializedName("debit")
        private String debit;
        @Expose
        @SerializedName("commission")
        private String commission;
        @Expose
        @SerializedName("surcharge")
        private String surcharge;
        @Expose
        @SerializedName("transfer")
        private String transfer;
        @Expose
        @SerializedName("revert")
        private String revert;
        @Expose
        @SerializedName("closing")
        private String closing;

        public String getOpening() {
            return opening;
        }

        public String getPurchase() {
            return purchase;
        }

        public String getRevertd() {
            return revertd;
        }

        public String getDebit() {
            return debit;
        }

        public String getCommission() {
            return commission;
        }

        public String getSurcharge() {
            return surcharge;
        }

        public String getTransfer() {
            return transfer;
        }

        public String getRevert() {
            return revert;
        }

        public String getClosing() {
            return closing;
        }
    }
}
