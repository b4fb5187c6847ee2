/*
 * Gson target for the UPI token request reply. Under MOBILEAPPLICATION it returns the status pair,
 * an order id, a UPI id, and the transaction amount, charge and total, all as strings.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST UpiTokenRequest (ApiService.requestUpiToken). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class upitokenres_dto {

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
         * Kept as text, so a long numeric id keeps every digit as sent, where a double field could
         * round it.
         */
        @Expose
        @SerializedName("orderId")
        private String orderId;
        @Expose
        @SerializedName("upiId")
        private String upiId;
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("transactionCharge")
        private String transactionCharge;
        /**
         * A string like the other amounts, so adding amount and charge needs parsing first; for
         * example, "100" and "1.50" give 101.5.
         */
        @Expose
        @SerializedName("totalAmount")
        private String totalAmount;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getUpiId() {
            return upiId;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getTransactionCharge() {
            return transactionCharge;
        }

        public String getTotalAmount() {
            return totalAmount;
        }
    }
}
