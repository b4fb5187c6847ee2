/*
 * Collects the sender's mobile and a bank account's details into one object so Gson writes
 * {"MOBILE_APPLICATION":{"userId":..,"senderMobile":..,"accountNumber":..,"ifscCode":..,"bankName":..,"tokenNumber":..}}.
 * Callers build the inner MOBILEAPPLICATION, then wrap it; with no setters the values stay as
 * given.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for dmt/VerifyBeneficiary: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class verifybeneficiary_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public verifybeneficiary_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("senderMobile")
        @Expose
        private String senderMobile;
        /**
         * A String keeps leading zeros: "0012345678" stays ten characters, where a long would
         * become 12345678.
         */
        @SerializedName("accountNumber")
        @Expose
        private String accountNumber;
        @SerializedName("ifscCode")
        @Expose
        private String ifscCode;
        @SerializedName("bankName")
        @Expose
        private String bankName;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Six String parameters in a fixed order; swapping accountNumber and ifscCode compiles and
         * sends each under the other's key. With default Gson settings a null argument drops its
         * key from the body.
         */
        public MOBILEAPPLICATION(String userId, String senderMobile, String accountNumber, String ifscCode, String bankName, String tokenNumber) {
            this.userId = userId;
            this.senderMobile = senderMobile;
            this.accountNumber = accountNumber;
            this.ifscCode = ifscCode;
            this.bankName = bankName;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getSenderMobile() {
            return senderMobile;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getIfscCode() {
            return ifscCode;
        }

        public String getBankName() {
            return bankName;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
