/*
 * Gson target shared by the general and money-transfer transaction history replies. Under
 * MOBILEAPPLICATION sit the status pair, the current balance as a Float and a list of Record rows.
 * Each row is one transaction with its ids, service, operator, account, amount, status and time.
 * Both endpoints fill the same class, so fields one reply does not send stay null.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST TransactionHistory (ApiService.getTransactionHistory); POST dmt/DmtTransactionHistory
 * (ApiService.getDmtTransactionHistory). The payload sits under "MOBILE_APPLICATION".
 */
public class transaction_historyres_dto {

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
         * A boxed Float, so it is null when absent, and unboxing it then throws
         * NullPointerException. A float keeps about seven significant digits, so 12345678.91 reads
         * back as 1.2345679E7.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        /**
         * Rows keep the order of the JSON array; nothing here sorts them by transactionTime.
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

        /**
         * Two identifiers are kept side by side, both as strings, so a numeric id like 1024 in the
         * JSON becomes "1024".
         */
        @Expose
        @SerializedName("transactionId")
        private String transactionId;
        @Expose
        @SerializedName("transactionNumber")
        private String transactionNumber;
        @Expose
        @SerializedName("serviceId")
        private String serviceId;
        @Expose
        @SerializedName("operatorType")
        private String operatorType;
        @Expose
        @SerializedName("operatorName")
        private String operatorName;
        /**
         * Stored as sent; nothing here loads or checks the icon.
         */
        @Expose
        @SerializedName("operatorIcon")
        private String operatorIcon;
        @Expose
        @SerializedName("accountNumber")
        private String accountNumber;
        /**
         * Text, unlike currentBalance. Summing amounts needs a parse first, and a JSON number such
         * as 250.75 is stored as the string "250.75".
         */
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("status")
        private String status;
        @Expose
        @SerializedName("liveId")
        private String liveId;
        /**
         * Kept as the raw string the server sends. No date parsing happens here, so sorting these
         * strings orders by time only when the format is fixed-width with the largest unit first.
         */
        @Expose
        @SerializedName("transactionTime")
        private String transactionTime;

        public String getTransactionId() {
            return transactionId;
        }

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getOperatorIcon() {
            return operatorIcon;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getStatus() {
            return status;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getTransactionTime() {
            return transactionTime;
        }
    }
}
