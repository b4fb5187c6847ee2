/*
 * Packs bank account details (account name, bank name, account number, account type, branch name
 * and IFSC code) together with a user id and a token number into one nested object, which Gson
 * writes under "MOBILE_APPLICATION". The outer class only stores and returns that object. The
 * inner class stores its eight strings from the constructor and exposes them through getters. No
 * format check is made on any value, including the account number and IFSC code.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for AddBankAccount: one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class getupdatebank_dto {

    /**
     * Under Gson's default null handling, a null nested object leaves the body as {}, with none of
     * the account fields sent.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdatebank_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("accountName")
        @Expose
        private String accountName;
        @SerializedName("bankName")
        @Expose
        private String bankName;
        /**
         * The account number is held as a String, so leading zeros, as in "00123", survive
         * serialization unchanged.
         */
        @SerializedName("accountNumber")
        @Expose
        private String accountNumber;
        @SerializedName("accountType")
        @Expose
        private String accountType;
        @SerializedName("branchName")
        @Expose
        private String branchName;
        @SerializedName("ifscCode")
        @Expose
        private String ifscCode;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * The eight String arguments go in the order userId, accountName, bankName, accountNumber,
         * accountType, branchName, ifscCode, tokenNumber. The compiler cannot catch a swap between
         * them, so call sites must follow this order exactly.
         */
        public MOBILEAPPLICATION(String userId, String accountName, String bankName, String accountNumber, String accountType, String branchName, String ifscCode, String tokenNumber) {
            this.userId = userId;
            this.accountName = accountName;
            this.bankName = bankName;
            this.accountNumber = accountNumber;
            this.accountType = accountType;
            this.branchName = branchName;
            this.ifscCode = ifscCode;
            this.tokenNumber = tokenNumber;
        }

        /**
         * Getters return the stored references. There are no setters, so the constructor is the
         * only place in this class that assigns the fields.
         */
        public String getUserId() {
            return userId;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getBankName() {
            return bankName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getAccountType() {
            return accountType;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getIfscCode() {
            return ifscCode;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
