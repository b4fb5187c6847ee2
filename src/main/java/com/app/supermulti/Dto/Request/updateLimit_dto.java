/*
 * Holds the four strings for a limit update and nests them one level deep, so Gson writes
 * {"MOBILE_APPLICATION":{"userId":..,"transactionId":..,"limit":..,"tokenNumber":..}}. A caller
 * builds the inner MOBILEAPPLICATION first, then passes it to the outer constructor; neither class
 * has setters, so the values are fixed once built.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for FundTransferHistory/updateLimit: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class updateLimit_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public updateLimit_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("transactionId")
        @Expose
        private String transactionId;
        /**
         * Sent as a JSON string: passing "5000" yields "limit":"5000", quoted, not a number.
         */
        @SerializedName("limit")
        @Expose
        private String limit;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        public MOBILEAPPLICATION(String userId, String transactionId, String limit, String tokenNumber) {
            this.userId = userId;
            this.transactionId = transactionId;
            this.limit = limit;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getLimit() {
            return limit;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
