/*
 * Maps the payout reply into one MOBILEAPPLICATION with the status, message, two balances and the
 * transaction's identifiers. Each value is a string that Gson copies from the matching key, and
 * absent keys stay null. No field is converted or checked here.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST aeps/Payout (ApiService.requestPayout). The payload sits under "MOBILE_APPLICATION".
 */
public class getpayoutres_dto {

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
         * currentBalance and aepsBalance come from separate keys. Each is a string kept as sent,
         * so the caller parses them before any arithmetic.
         */
        @Expose
        @SerializedName("currentBalance")
        private String currentBalance;
        @Expose
        @SerializedName("aepsBalance")
        private String aepsBalance;
        /**
         * Read alongside response. Nothing here ties the two together, so a caller has to choose
         * which one decides success.
         */
        @Expose
        @SerializedName("rechargeStatus")
        private String rechargeStatus;
        @Expose
        @SerializedName("transactionNumber")
        private String transactionNumber;
        @Expose
        @SerializedName("liveId")
        private String liveId;
        /**
         * Plain text with no date type. Its format is whatever the server sends.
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

        public String getCurrentBalance() {
            return currentBalance;
        }

        public String getAepsBalance() {
            return aepsBalance;
        }

        public String getRechargeStatus() {
            return rechargeStatus;
        }

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getTime() {
            return time;
        }
    }
}
