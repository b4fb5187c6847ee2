/*
 * Gson serializes it as
 * {"MOBILE_APPLICATION":{"userId":…,"childId":…,"amount":…,"remark":…,"transferPin":…,"tokenNumber":…}}.
 * The caller builds the nested object with every value, wraps it and serializes the wrapper.
 * Values cannot be changed afterwards because there are no setters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for FundTransfer: one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class getfundtransfer_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getfundtransfer_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    /**
     * Static nested type, so it is created before, and separately from, the wrapper.
     */
    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("childId")
        @Expose
        private String childId;
        /**
         * As a String, Gson copies the caller's text exactly, e.g. "150.50", with no float
         * rounding or reformatting in between.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        /**
         * A null remark is left out of the JSON under Gson's default serializeNulls setting.
         */
        @SerializedName("remark")
        @Expose
        private String remark;
        @SerializedName("transferPin")
        @Expose
        private String transferPin;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Six String parameters of one type: for example, remark and amount swapped would compile
         * and send the remark text under "amount".
         */
        public MOBILEAPPLICATION(String userId, String childId, String amount, String remark, String transferPin, String tokenNumber) {
            this.userId = userId;
            this.childId = childId;
            this.amount = amount;
            this.remark = remark;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getChildId() {
            return childId;
        }

        public String getAmount() {
            return amount;
        }

        public String getRemark() {
            return remark;
        }

        public String getTransferPin() {
            return transferPin;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
