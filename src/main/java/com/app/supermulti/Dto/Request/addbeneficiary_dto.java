/*
 * Packs a new beneficiary's bank details together with the sender's identifiers into the nested
 * MOBILEAPPLICATION object, which Gson writes under "MOBILE_APPLICATION". The caller builds the
 * inner object with all nine values and passes it to the outer constructor, and nothing changes
 * after that. Values are not checked or reformatted here.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for dmt/BeneficiaryRegistration: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class addbeneficiary_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public addbeneficiary_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
         * Two phone fields travel side by side: senderMobile and mobileNumber are separate keys,
         * filled from separate arguments, the second and the eighth.
         */
        @SerializedName("senderMobile")
        @Expose
        private String senderMobile;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("ifscCode")
        @Expose
        private String ifscCode;
        /**
         * Stored as text, so an account number like "00012345678901" keeps its leading zeros and
         * its full length.
         */
        @SerializedName("accountNumber")
        @Expose
        private String accountNumber;
        @SerializedName("bankName")
        @Expose
        private String bankName;
        @SerializedName("senderId")
        @Expose
        private String senderId;
        @SerializedName("mobileNumber")
        @Expose
        private String mobileNumber;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * All nine arguments are Strings, and the list holds two phone numbers and two ids, so a
         * swapped pair compiles and only sends values under the wrong keys.
         */
        public MOBILEAPPLICATION(String userId, String senderMobile, String name, String ifscCode, String accountNumber, String bankName, String senderId, String mobileNumber, String tokenNumber) {
            this.userId = userId;
            this.senderMobile = senderMobile;
            this.name = name;
            this.ifscCode = ifscCode;
            this.accountNumber = accountNumber;
            this.bankName = bankName;
            this.senderId = senderId;
            this.mobileNumber = mobileNumber;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getSenderMobile() {
            return senderMobile;
        }

        public String getName() {
            return name;
        }

        public String getIfscCode() {
            return ifscCode;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public String getSenderId() {
            return senderId;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
