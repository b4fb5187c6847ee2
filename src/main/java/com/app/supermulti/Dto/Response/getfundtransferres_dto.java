/*
 * Maps the reply to a single fund transfer: Gson fills a MOBILEAPPLICATION from
 * "MOBILE_APPLICATION" with the response and message text, the currentBalance as a Float and the
 * transactionNumber as a String.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST FundTransfer (ApiService.transferFunds). The payload sits under "MOBILE_APPLICATION".
 */
public class getfundtransferres_dto {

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
         * Non-numeric text here fails the whole reply with JsonSyntaxException, so response and
         * message are lost too.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        /**
         * Null when the reply has no "transactionNumber" key.
         */
        @Expose
        @SerializedName("transactionNumber")
        private String transactionNumber;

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
    }
}
