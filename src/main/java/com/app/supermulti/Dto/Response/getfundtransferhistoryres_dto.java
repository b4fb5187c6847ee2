/*
 * Maps a fund transfer history: Gson fills a MOBILEAPPLICATION from "MOBILE_APPLICATION", and each
 * element of "record" becomes a Record holding one transfer's id and number, outlet, mobile
 * number, amount, userBalance, remark, autoCredit and time as text. Record has one setter, so
 * autoCredit is the only value here a caller can replace after parsing.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST FundTransferHistory (ApiService.getFundTransferHistory); POST
 * dmt/DmtFundTransferHistory (ApiService.getDmtFundTransferHistory). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class getfundtransferhistoryres_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * Float parse: a non-numeric value fails the whole reply with JsonSyntaxException.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        /**
         * Null when "record" is missing, so check it before iterating.
         */
        @Expose
        @SerializedName("record")
        private List<Record> record;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public List<Record> getRecord() {
            return record;
        }
    }

    public static class Record {

        /**
         * transactionId and transactionNumber are separate keys; either can be null on its own.
         */
        @Expose
        @SerializedName("transactionId")
        private String transactionId;
        @Expose
        @SerializedName("transactionNumber")
        private String transactionNumber;
        @Expose
        @SerializedName("outletName")
        private String outletName;
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("userBalance")
        private String userBalance;
        @Expose
        @SerializedName("remark")
        private String remark;
        @Expose
        @SerializedName("autoCredit")
        private String autoCredit;
        /**
         * Kept as the server's text; any date handling is the caller's.
         */
        @Expose
        @SerializedName("transactionTime")
        private String transactionTime;

        public String getTransactionId() {
            return transactionId;
        }

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getUserBalance() {
            return userBalance;
        }

        public String getRemark() {
            return remark;
        }

        public String getAutoCredit() {
            return autoCredit;
        }

        /**
         * Overwrites the parsed autoCredit on this one Record; later getAutoCredit() calls return
         * the new value, and other rows keep theirs.
         */
        public void setAutoCredit(String autoCredit) {
            this.autoCredit = autoCredit;
        }

        public String getTransactionTime() {
            return transactionTime;
        }
    }
}
