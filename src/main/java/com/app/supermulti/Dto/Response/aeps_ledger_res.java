/*
 * Parses the AEPS ledger report. MobileApplication holds the status strings, currentBalance as a
 * Float, and a list of Record rows. Each row carries the transaction number and type, transaction,
 * commission and surcharge amounts, a user balance, the status, a response message and a date, all
 * as strings. Gson fills fields from exact key names, leaves absent keys null and skips undeclared
 * ones. currentBalance is the only field read as a number, so a value Gson cannot read as a number
 * there fails the whole parse, while row amounts accept any text.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST aeps/AepsLedgerReport (ApiService.getAepsLedgerReport). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class aeps_ledger_res {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * Boxed Float rather than float, so a missing or null key yields null instead of 0, and
         * callers must check for null before unboxing. A float also keeps only about seven
         * significant digits: 12345678.9 reads back as 12345679.0.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        /**
         * Each row is its own Record object. The list is null, not empty, when "record" is absent.
         */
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
        @SerializedName("transactionNumber")
        private String transactionNumber;
        @Expose
        @SerializedName("transactionType")
        private String transactionType;
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("commissionAmount")
        private String commissionAmount;
        @Expose
        @SerializedName("surchargeAmount")
        private String surchargeAmount;
        @Expose
        @SerializedName("userBalance")
        private String userBalance;
        @Expose
        @SerializedName("transactionStatus")
        private String transactionStatus;
        @Expose
        @SerializedName("responseMessage")
        private String responseMessage;
        /**
         * The date stays unparsed text in whatever format the server sends, so sorting or
         * comparing needs an explicit parse.
         */
        @Expose
        @SerializedName("addDate")
        private String addDate;

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public String getTransactionType() {
            return transactionType;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public String getSurchargeAmount() {
            return surchargeAmount;
        }

        public String getUserBalance() {
            return userBalance;
        }

        public String getTransactionStatus() {
            return transactionStatus;
        }

        public String getResponseMessage() {
            return responseMessage;
        }

        public String getAddDate() {
            return addDate;
        }
    }
}
