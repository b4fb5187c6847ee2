/*
 * Carries a user id, bank id, amount, payment mode, reference number, payment date, remark and
 * token inside a nested MOBILEAPPLICATION that Gson writes under "MOBILE_APPLICATION". The inner
 * object is built first and handed to the outer constructor. Neither class has setters, so every
 * value is fixed at construction.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for AddFundRequest: one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class getaddreq_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getaddreq_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("bankId")
        @Expose
        private String bankId;
        /**
         * amount is a String, so "1500.00" is sent quoted and exactly as typed, and no numeric
         * validation happens here.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("paymentMode")
        @Expose
        private String paymentMode;
        @SerializedName("referenceNumber")
        @Expose
        private String referenceNumber;
        /**
         * paymentDate is plain text. Whatever format the caller uses is what the JSON carries.
         */
        @SerializedName("paymentDate")
        @Expose
        private String paymentDate;
        @SerializedName("remark")
        @Expose
        private String remark;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * All eight parameters are Strings bound by position. For example,
         * ("u1","b2","1500","NEFT","r3","d4","note","tok") puts "NEFT" under "paymentMode" and
         * "d4" under "paymentDate". Swapping amount and bankId still compiles.
         */
        public MOBILEAPPLICATION(String userId, String bankId, String amount, String paymentMode, String referenceNumber, String paymentDate, String remark, String tokenNumber) {
            this.userId = userId;
            this.bankId = bankId;
            this.amount = amount;
            this.paymentMode = paymentMode;
            this.referenceNumber = referenceNumber;
            this.paymentDate = paymentDate;
            this.remark = remark;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getBankId() {
            return bankId;
        }

        public String getAmount() {
            return amount;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public String getReferenceNumber() {
            return referenceNumber;
        }

        public String getPaymentDate() {
            return paymentDate;
        }

        public String getRemark() {
            return remark;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
