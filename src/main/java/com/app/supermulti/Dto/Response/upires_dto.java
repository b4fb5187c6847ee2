/*
 * Gson target for a POST to a URL chosen at call time. Under MOBILEAPPLICATION it holds the status
 * pair, the balance, three payment amounts, a payment status, a transaction number and a date, all
 * as strings. None of them is parsed or checked against the others here.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST @Url (ApiService.postDynamicUrl). The payload sits under "MOBILE_APPLICATION".
 */
public class upires_dto {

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
         * A string here, while other replies type currentBalance as Float. Code that handles both
         * must convert one of them.
         */
        @Expose
        @SerializedName("currentBalance")
        private String currentBalance;
        /**
         * Request, charge and total arrive as separate strings. Nothing in this class adds the
         * first two or checks them against totalAmount.
         */
        @Expose
        @SerializedName("requestAmount")
        private String requestAmount;
        @Expose
        @SerializedName("transactionCharge")
        private String transactionCharge;
        @Expose
        @SerializedName("totalAmount")
        private String totalAmount;
        /**
         * A separate field from response; each is stored exactly as sent.
         */
        @Expose
        @SerializedName("paymentStatus")
        private String paymentStatus;
        @Expose
        @SerializedName("transactionNumber")
        private String transactionNumber;
        /**
         * Raw text; no date type or format is applied when parsing.
         */
        @Expose
        @SerializedName("date")
        private String date;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public String getRequestAmount() {
            return requestAmount;
        }

        public String getTransactionCharge() {
            return transactionCharge;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public String getDate() {
            return date;
        }
    }
}
