/*
 * Maps the received fund-order history reply into a MOBILEAPPLICATION holding the status, message,
 * a numeric balance and a list of Record rows, one per payment request sent to this user. Each row
 * carries the sender's identity as well as the amount and dates. Gson fills each field by key and
 * leaves absent ones null. Every row value is a string kept as sent.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST FundOrderReceivedHistory (ApiService.getFundOrderReceivedHistory). The payload sits
 * under "MOBILE_APPLICATION".
 */
public class getrcvpaymentreqres_dto {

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
         * A Float, so a non-numeric value here fails the parse of the whole reply.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        /**
         * The getter returns this same list. Sorting or filtering it in place changes what every
         * holder of this object sees.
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

        @Expose
        @SerializedName("requestId")
        private String requestId;
        /**
         * The counterpart of requestTo in the sent-history reply. It and outletName and
         * mobileNumber identify the sender and are filled independently.
         */
        @Expose
        @SerializedName("requestFrom")
        private String requestFrom;
        @Expose
        @SerializedName("outletName")
        private String outletName;
        /**
         * A string, so leading zeros and any "+" prefix stay as sent.
         */
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("amount")
        private String amount;
        @Expose
        @SerializedName("referenceId")
        private String referenceId;
        @Expose
        @SerializedName("status")
        private String status;
        @Expose
        @SerializedName("addDate")
        private String addDate;
        /**
         * Can be null while addDate is set, since each comes from its own key.
         */
        @Expose
        @SerializedName("approveDate")
        private String approveDate;

        public String getRequestId() {
            return requestId;
        }

        public String getRequestFrom() {
            return requestFrom;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getAmount() {
            return amount;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public String getStatus() {
            return status;
        }

        public String getAddDate() {
            return addDate;
        }

        public String getApproveDate() {
            return approveDate;
        }
    }
}
