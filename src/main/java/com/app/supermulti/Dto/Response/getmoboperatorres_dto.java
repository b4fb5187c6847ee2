/*
 * Maps an operator-list reply for Gson. MOBILEAPPLICATION carries the status, message, balance and
 * flags as strings, plus two lists: Record rows for operators and StateList rows for states.
 * selectOperator and selectState appear both at the top level and on each row, and each level is
 * filled from its own keys. All values stay strings, so flags such as isTransferPin or status must
 * be compared as text by the caller. Either list is null when its key is missing.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST GetMobileRechargeOperator (ApiService.getMobileRechargeOperators); POST
 * other/OperatorCheck (ApiService.checkOperator). The payload sits under "MOBILE_APPLICATION".
 */
public class getmoboperatorres_dto {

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
        private String currentBalance;
        /**
         * A string, not a boolean, so Gson keeps whatever text arrives. The caller decides which
         * values count as set.
         */
        @Expose
        @SerializedName("isTransferPin")
        private String isTransferPin;
        /**
         * Parsed from the top-level key. The selectOperator on each Record is a separate field and
         * is not copied from this one.
         */
        @Expose
        @SerializedName("selectOperator")
        private String selectOperator;
        @Expose
        @SerializedName("selectState")
        private String selectState;
        @Expose
        @SerializedName("record")
        private List<Record> record;
        /**
         * Filled independently of record, so a reply can carry operators without states or the
         * reverse.
         */
        @Expose
        @SerializedName("stateList")
        private List<StateList> stateList;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public String getIsTransferPin() {
            return isTransferPin;
        }

        public String getSelectOperator() {
            return selectOperator;
        }

        public String getSelectState() {
            return selectState;
        }

        public List<Record> getRecord() {
            return record;
        }

        public List<StateList> getStateList() {
            return stateList;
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
         * Kept as the text sent. This class neither loads nor checks it.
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
        @Expose
        @SerializedName("selectOperator")
        private String selectOperator;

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

        public String getSelectOperator() {
            return selectOperator;
        }
    }

    /**
     * Static, so Gson can create rows without an enclosing instance. Each row pairs a stateId with
     * its name as strings.
     */
    public static class StateList {

        @Expose
        @SerializedName("stateId")
        private String stateId;
        @Expose
        @SerializedName("stateName")
        private String stateName;
        @Expose
        @SerializedName("selectState")
        private String selectState;

        public String getStateId() {
            return stateId;
        }

        public String getStateName() {
            return stateName;
        }

        public String getSelectState() {
            return selectState;
        }
    }
}
