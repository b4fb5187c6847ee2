/*
 * Carries a money transfer for Gson under "MOBILE_APPLICATION": who is sending (user id, sender
 * mobile, sender id), where the money goes (name, account number, IFSC code, bank name), how much
 * and how (amount, transfer type), plus the transfer pin and a token. The caller fills all eleven
 * values in one constructor call on the inner class and wraps it. Nothing can change after
 * construction.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for dmt/PaymentTransfer: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class paymenttransfer_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public paymenttransfer_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @SerializedName("senderId")
        @Expose
        private String senderId;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * The account number and IFSC code are Strings, so leading zeros and letters survive
         * unchanged. Nothing here checks that they are consistent with bankName.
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
        /**
         * The amount is text, so its formatting reaches the server as written. No minimum, maximum
         * or numeric check happens here.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        /**
         * The transfer type is free text. Any value the caller passes is serialized without being
         * compared to a fixed set.
         */
        @SerializedName("transferType")
        @Expose
        private String transferType;
        @SerializedName("transferPin")
        @Expose
        private String transferPin;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Takes eleven String parameters in a fixed order: userId, senderMobile, senderId, name,
         * accountNumber, ifscCode, bankName, amount, transferType, transferPin, tokenNumber.
         * Swapping, say, amount and accountNumber compiles, so every call site must follow this
         * order.
         */
        public MOBILEAPPLICATION(String userId, String senderMobile, String senderId, String name, String accountNumber, String ifscCode, String bankName, String amount, String transferType, String transferPin, String tokenNumber) {
            this.userId = userId;
            this.senderMobile = senderMobile;
            this.senderId = senderId;
            this.name = name;
            this.accountNumber = accountNumber;
            this.ifscCode = ifscCode;
            this.bankName = bankName;
            this.amount = amount;
            this.transferType = transferType;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getSenderMobile() {
            return senderMobile;
        }

        public String getSenderId() {
            return senderId;
        }

        public String getName() {
            return name;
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

        public String getAmount() {
            return amount;
        }

        public String getTransferType() {
            return transferType;
        }

        public String getTransferPin() {
            return transferPin;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
