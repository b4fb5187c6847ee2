/*
 * Holds a payment transfer reply: status strings, a boxed balance and the transfer details, all
 * kept as strings, including the transaction number, amount, account number, status, live id and
 * time. Gson fills the private fields by reflection. Callers read them through
 * getMOBILEAPPLICATION() and then the nested getters, and any missing key reads as null.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST dmt/PaymentTransfer (ApiService.transferPayment). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class paymnet_transferres_dto {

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
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        @Expose
        @SerializedName("transactionNumber")
        private String transactionNumber;
        /**
         * Text, not a number, so sums need parsing: Float.parseFloat("100.50") gives 100.5f, while
         * null or "" throws.
         */
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("accountNumber")
        private String accountNumber;
        /**
         * A raw string with no parsing or validation here, so callers compare its text.
         */
        @Expose
        @SerializedName("rechargeStatus")
        private String rechargeStatus;
        @Expose
        @SerializedName("liveId")
        private String liveId;
        /**
         * Kept as the string sent, with no date parsing, so any formatting or ordering is left to
         * callers.
         */
        @Expose
        @SerializedName("time")
        private String time;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getRechargeStatus() {
            return rechargeStatus;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getTime() {
            return time;
        }
    }
}
