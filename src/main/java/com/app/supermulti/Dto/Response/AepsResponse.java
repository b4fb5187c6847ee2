/*
 * Maps the reply that four AEPS calls share: a status block in MobileApplication, a Data object
 * with amounts and a bank reference, and a list of Statement lines. Gson builds the tree by
 * following field types, so Data and Statement are reached through the data and miniStatement
 * fields, not through where the classes are declared. Each reply fills only the keys it carries,
 * and every other field stays null.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST BalanceInquiry (ApiService.getBalanceInquiry); POST CashWithdrawal
 * (ApiService.withdrawCash); POST MiniStatement (ApiService.getMiniStatement); POST AadhaarPay
 * (ApiService.payAadhaar). The payload sits under "MOBILE_APPLICATION".
 */
public class AepsResponse {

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
        @Expose
        @SerializedName("responseCode")
        private String responseCode;
        @Expose
        @SerializedName("status")
        private String status;
        @Expose
        @SerializedName("transactionId")
        private String transactionId;
        /**
         * Null when the reply has no "data" key; callers must check it before reading any Data
         * getter.
         */
        @Expose
        @SerializedName("data")
        private Data data;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getResponseCode() {
            return responseCode;
        }

        public String getStatus() {
            return status;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public Data getData() {
            return data;
        }
    }

    /**
     * Declared directly inside AepsResponse but reached only through MobileApplication.data.
     */
    public static class Data {

        @Expose
        @SerializedName("transactionType")
        private String transactionType;
        /**
         * Amounts are strings, so arithmetic needs a parse first; new BigDecimal("1500.00") keeps
         * both decimals exact where a float might not.
         */
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("balanceAmount")
        private String balanceAmount;
        @Expose
        @SerializedName("bankRRN")
        private String bankRRN;
        @Expose
        @SerializedName("dateTime")
        private String dateTime;
        /**
         * Null if the key is absent and empty if the server sends [], so both cases need handling
         * before iterating.
         */
        @Expose
        @SerializedName("miniStatement")
        private List<Statement> miniStatement;

        public String getTransactionType() {
            return transactionType;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getBalanceAmount() {
            return balanceAmount;
        }

        public String getBankRRN() {
            return bankRRN;
        }

        public String getDateTime() {
            return dateTime;
        }

        public List<Statement> getMiniStatement() {
            return miniStatement;
        }
    }

    /** One line of a mini statement (AepsMiniStatement): date, Cr/Dr, amount and narration. */
    public static class Statement {

        /**
         * Kept as the raw text the server sends; no date parsing happens here, so any format
         * arrives unchanged.
         */
        @Expose
        @SerializedName("date")
        private String date;
        @Expose
        @SerializedName("txnType")
        private String txnType;
        @Expose
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("narration")
        private String narration;

        public String getDate() {
            return date;
        }

        public String getTxnType() {
            return txnType;
        }

        public String getAmount() {
            return amount;
        }

        public String getNarration() {
            return narration;
        }
    }
}
