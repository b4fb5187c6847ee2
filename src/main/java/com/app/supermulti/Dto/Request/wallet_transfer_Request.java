/*
 * Carries the user, amount, transfer PIN and token in one object that Gson writes as
 * {"MOBILE_APPLICATION":{"userId":..,"amount":..,"transferPin":..,"tokenNumber":..}}; the inner
 * object is built first, then wrapped, and is only read after that.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for aeps/WalletTransfer: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class wallet_transfer_Request {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public wallet_transfer_Request(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        /**
         * The amount is sent as text, unrounded: "250.50" goes out as "250.50", so any formatting
         * or validation has to happen before construction.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("transferPin")
        @Expose
        private String transferPin;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * All four parameters are Strings, so the compiler cannot catch a swapped amount and
         * transferPin.
         */
        public MOBILEAPPLICATION(String userId, String amount, String transferPin, String tokenNumber) {
            this.userId = userId;
            this.amount = amount;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getAmount() {
            return amount;
        }

        public String getTransferPin() {
            return transferPin;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
