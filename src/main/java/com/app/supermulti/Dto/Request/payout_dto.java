/*
 * Holds payout request data that Gson turns into JSON. The outer object wraps a single nested
 * MOBILE_APPLICATION, and each of that object's six String fields becomes the JSON property named
 * in its @SerializedName. Both classes are filled only through their constructors and expose only
 * getters, so an instance cannot change once built. The result has the shape
 * {"MOBILE_APPLICATION":{"userId":...,"transferType":...,...,"tokenNumber":...}}.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for aeps/Payout: one MOBILE_APPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class payout_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mOBILE_APPLICATION;

    public payout_dto(MOBILE_APPLICATION mOBILE_APPLICATION) {
        this.mOBILE_APPLICATION = mOBILE_APPLICATION;
    }

    public MOBILE_APPLICATION getMOBILE_APPLICATION() {
        return mOBILE_APPLICATION;
    }

    public static class MOBILE_APPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("transferType")
        @Expose
        private String transferType;
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("accountNumber")
        @Expose
        private String accountNumber;
        @SerializedName("transferPin")
        @Expose
        private String transferPin;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Every parameter is a String, so swapping two arguments still compiles and sends values
         * under the wrong keys. Keep the order userId, transferType, amount, accountNumber,
         * transferPin, tokenNumber.
         */
        public MOBILE_APPLICATION(String userId, String transferType, String amount, String accountNumber, String transferPin, String tokenNumber) {
            this.userId = userId;
            this.transferType = transferType;
            this.amount = amount;
            this.accountNumber = accountNumber;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getTransferType() {
            return transferType;
        }

        public String getAmount() {
            return amount;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getTransferPin() {
            return transferPin;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
