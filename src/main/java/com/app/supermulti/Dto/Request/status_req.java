/*
 * Reports a card balance inquiry result to the server. Gson serializes the nested
 * MobileApplication object under the outer key; it bundles transactionNumber and status with card,
 * balance and bank details, plus userId and tokenNumber. Both classes are filled only by their
 * constructors and offer only getters. It differs from status_req_cw only in carrying balance
 * where that class carries amount.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for matm/BalanceInquiry/updateStatus: one MobileApplication entry under the key
 * "MOBILE_APPLICATION".
 */
public class status_req {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public status_req(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("transactionNumber")
        @Expose
        private String transactionNumber;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("cardNumber")
        @Expose
        private String cardNumber;
        /**
         * balance is sent as the text given, with no numeric parsing, so its format is whatever
         * the caller passes in.
         */
        @SerializedName("balance")
        @Expose
        private String balance;
        @SerializedName("bankName")
        @Expose
        private String bankName;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Order is userId, transactionNumber, status, cardNumber, balance, bankName, tokenNumber.
         * All seven are Strings, so a misplaced argument is not flagged by the compiler.
         */
        public MobileApplication(String userId, String transactionNumber, String status, String cardNumber, String balance, String bankName, String tokenNumber) {
            this.userId = userId;
            this.transactionNumber = transactionNumber;
            this.status = status;
            this.cardNumber = cardNumber;
            this.balance = balance;
            this.bankName = bankName;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public String getStatus() {
            return status;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getBalance() {
            return balance;
        }

        public String getBankName() {
            return bankName;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
