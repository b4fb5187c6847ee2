/*
 * Carries the four strings for a status update inside one wrapper object, which Gson writes as
 * {"MOBILE_APPLICATION":{"userId":..,"transactionId":..,"autoCredit":..,"tokenNumber":..}}. The
 * inner object is built first and handed to the outer constructor; no setters exist, so the values
 * cannot change afterwards.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for FundTransferHistory/updateStatus: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class updateStatus_req_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public updateStatus_req_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
         * Whatever text the caller passes goes out verbatim as a JSON string; nothing here checks
         * it.
         */
        @SerializedName("autoCredit")
        @Expose
        private String autoCredit;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * With Gson's default settings a null argument drops its key from the body instead of
         * sending null.
         */
        public MOBILEAPPLICATION(String userId, String transactionId, String autoCredit, String tokenNumber) {
            this.userId = userId;
            this.transactionId = transactionId;
            this.autoCredit = autoCredit;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getAutoCredit() {
            return autoCredit;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
