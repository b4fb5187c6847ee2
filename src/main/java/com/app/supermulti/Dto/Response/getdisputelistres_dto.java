/*
 * Maps the dispute list reply: Gson fills a MOBILEAPPLICATION from "MOBILE_APPLICATION", and each
 * element of "record" becomes one Record with a transaction's number, outlet, mobile number,
 * operator, amount, message, admin remark, request status and add date. All Record values stay
 * text as sent; only the top-level currentBalance is parsed as a number.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST DisputeList (ApiService.getDisputeList). The payload sits under "MOBILE_APPLICATION".
 */
public class getdisputelistres_dto {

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
        /**
         * The top-level key is "Message" with a capital M, while Record reads lowercase "message";
         * they are separate JSON keys.
         */
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * Float parse: non-numeric text fails the whole reply with JsonSyntaxException.
         */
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
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("operatorName")
        private String operatorName;
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("liveId")
        private String liveId;
        /**
         * Lowercase "message" inside each element, not the capitalised key used one level up; a
         * reply that swaps the case leaves this null.
         */
        @Expose
        @SerializedName("message")
        private String message;
        /**
         * adminRemark and requestStatus are plain strings as sent and stay null while the element
         * lacks them.
         */
        @Expose
        @SerializedName("adminRemark")
        private String adminRemark;
        @Expose
        @SerializedName("requestStatus")
        private String requestStatus;
        /**
         * Kept as the server's text; no date parsing happens here, so format checks belong to the
         * caller.
         */
        @Expose
        @SerializedName("addDate")
        private String addDate;

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getMessage() {
            return message;
        }

        public String getAdminRemark() {
            return adminRemark;
        }

        public String getRequestStatus() {
            return requestStatus;
        }

        public String getAddDate() {
            return addDate;
        }
    }
}
