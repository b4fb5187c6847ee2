/*
 * Holds the eight values of a postpaid bill payment, which Gson writes as one nested object under
 * the outer key. The wrapper and the nested class are both filled only by constructor and have
 * only getters, so a request cannot be edited after it is built. Every value, amount included, is
 * a String, so this class does no parsing, range checking or formatting.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for billpayment/PostpaidBillPay: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class postpaid_billPay_req {

    /**
     * Under Gson's default settings a null nested object is dropped, leaving an empty outer
     * object.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public postpaid_billPay_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("operatorId")
        @Expose
        private String operatorId;
        @SerializedName("stateId")
        @Expose
        private String stateId;
        @SerializedName("mobileNumber")
        @Expose
        private String mobileNumber;
        /**
         * amount is sent as the exact text given, with no numeric conversion, so "100" and
         * "100.00" produce different JSON.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("referenceId")
        @Expose
        private String referenceId;
        @SerializedName("transferPin")
        @Expose
        private String transferPin;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Takes eight String parameters in the order userId, operatorId, stateId, mobileNumber,
         * amount, referenceId, transferPin, tokenNumber. A swap still compiles and changes which
         * key each value is sent under.
         */
        public MOBILEAPPLICATION(String userId, String operatorId, String stateId, String mobileNumber, String amount, String referenceId, String transferPin, String tokenNumber) {
            this.userId = userId;
            this.operatorId = operatorId;
            this.stateId = stateId;
            this.mobileNumber = mobileNumber;
            this.amount = amount;
            this.referenceId = referenceId;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getStateId() {
            return stateId;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getAmount() {
            return amount;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public String getTransferPin() {
            return transferPin;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
