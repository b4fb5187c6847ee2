/*
 * Maps a ledger-report JSON reply onto plain objects that Gson fills by reflection. The top-level
 * holder keeps one MOBILEAPPLICATION, which carries the status text, message, a numeric balance
 * and a list of Record rows, one per ledger entry. Nothing here parses or checks values: each
 * field keeps the JSON value that matched its key, or stays null when the key is absent. Callers
 * walk down from getMOBILEAPPLICATION to getRecord and must check each step for null.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST LadgerReport (ApiService.getLedgerReport); POST dmt/DmtLadgerReport
 * (ApiService.getDmtLedgerReport). The payload sits under "MOBILE_APPLICATION".
 */
public class getledgerrepres_dto {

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
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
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

        @Expose
        @SerializedName("transactionNumber")
        private String transactionNumber;
        @Expose
        @SerializedName("outletName")
        private String outletName;
        @Expose
        @SerializedName("transactionType")
        private String transactionType;
        /**
         * Amounts and balances on each row stay strings, so any sum or comparison needs the caller
         * to parse them first.
         */
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("userBalance")
        private String userBalance;
        @Expose
        @SerializedName("status")
        private String status;
        @Expose
        @SerializedName("remark")
        private String remark;
        @Expose
        @SerializedName("transactionTime")
        private String transactionTime;

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getTransactionType() {
            return transactionType;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getUserBalance() {
            return userBalance;
        }

        public String getStatus() {
            return status;
        }

        public String getRemark() {
            return remark;
        }

        public String getTransactionTime() {
            return transactionTime;
        }
    }
}
