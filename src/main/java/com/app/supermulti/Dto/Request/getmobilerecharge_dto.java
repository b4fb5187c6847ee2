/*
 * Gson turns it into
 * {"MOBILE_APPLICATION":{"userId":…,"mobileNumber":…,"operatorId":…,"amount":…,"stateId":…,"transferPin":…,"tokenNumber":…}}.
 * With seven values, it is the widest body in this package. The caller fills the nested
 * MOBILEAPPLICATION in one constructor call, wraps it and serializes the wrapper. There are no
 * setters, so a retry with changed values needs new objects.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for MobileRecharge: one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class getmobilerecharge_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getmobilerecharge_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    /**
     * Static nested, so it is constructed independently and then passed to the wrapper.
     */
    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        /**
         * As a String, a leading 0 or + in the number is kept exactly as given.
         */
        @SerializedName("mobileNumber")
        @Expose
        private String mobileNumber;
        @SerializedName("operatorId")
        @Expose
        private String operatorId;
        /**
         * Sent as the caller's exact text, e.g. "199", with no numeric conversion.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("stateId")
        @Expose
        private String stateId;
        /**
         * Null would be left out of the JSON by Gson's default settings.
         */
        @SerializedName("transferPin")
        @Expose
        private String transferPin;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Seven String parameters of one type: swapping operatorId and stateId, or amount and
         * mobileNumber, compiles silently. The mistake only surfaces in the server's response.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String operatorId, String amount, String stateId, String transferPin, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.operatorId = operatorId;
            this.amount = amount;
            this.stateId = stateId;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getAmount() {
            return amount;
        }

        public String getStateId() {
            return stateId;
        }

        public String getTransferPin() {
            return transferPin;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
