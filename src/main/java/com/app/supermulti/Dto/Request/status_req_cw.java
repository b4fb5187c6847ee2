/*
 * Sends the result of a card cash withdrawal to the server. Gson writes the nested
 * MobileApplication object under the outer key, holding transactionNumber, status, cardNumber,
 * amount and bankName, plus userId and tokenNumber. Values are set once through the constructor
 * and read back only through getters. The layout matches status_req field for field, except that
 * amount takes the place of balance, so the two classes produce different JSON.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for matm/CashWithdrawalStatusUpdate: one MobileApplication entry under the key
 * "MOBILE_APPLICATION".
 */
public class status_req_cw {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public status_req_cw(MobileApplication mobileApplication) {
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
         * amount is kept as a String and passed through unchanged; this class does no rounding or
         * validation.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("bankName")
        @Expose
        private String bankName;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * The parameter order is the same as in status_req, except that the fifth argument is
         * amount. Because every argument is a String, code written against either class compiles
         * when switched to the other.
         */
        public MobileApplication(String userId, String transactionNumber, String status, String cardNumber, String amount, String bankName, String tokenNumber) {
            this.userId = userId;
            this.transactionNumber = transactionNumber;
            this.status = status;
            this.cardNumber = cardNumber;
            this.amount = amount;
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

        public String getAmount() {
            return amount;
        }

        public String getBankName() {
            return bankName;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
