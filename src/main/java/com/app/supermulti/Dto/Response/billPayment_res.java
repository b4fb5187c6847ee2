/*
 * Parses the bill-payment operator list. MobileApplication holds the status strings, a Float
 * currentBalance, an isTransferPin value as text, and a Record list in which each entry describes
 * one operator by id, name, icon, type, status and amount. Gson fills fields by exact key, leaves
 * absent keys null and drops undeclared ones. Callers must therefore handle a null list as well as
 * a null balance.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST billpayment/GetBillPaymentOperator (ApiService.getBillPaymentOperators). The payload
 * sits under "MOBILE_APPLICATION".
 */
public class billPayment_res {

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
         * Boxed Float: null when the key is missing. A value Gson cannot read as a number fails
         * the whole parse.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        /**
         * Kept as text rather than a boolean; Gson turns a JSON true or false into the strings
         * "true" or "false".
         */
        @Expose
        @SerializedName("isTransferPin")
        private String isTransferPin;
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

        public String getIsTransferPin() {
            return isTransferPin;
        }

        public List<Record> getRecord() {
            return record;
        }
    }

    public static class Record {

        @Expose
        @SerializedName("operatorId")
        private String operatorId;
        @Expose
        @SerializedName("operatorName")
        private String operatorName;
        /**
         * The icon value is stored as the raw string, with no loading or checking here.
         */
        @Expose
        @SerializedName("operatorIcon")
        private String operatorIcon;
        @Expose
        @SerializedName("operatorType")
        private String operatorType;
        @Expose
        @SerializedName("status")
        private String status;
        /**
         * The amount is text for each operator, not a number, so callers parse it themselves and
         * must allow for null.
         */
        @Expose
        @SerializedName("amount")
        private String amount;

        public String getOperatorId() {
            return operatorId;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getOperatorIcon() {
            return operatorIcon;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public String getStatus() {
            return status;
        }

        public String getAmount() {
            return amount;
        }
    }
}
