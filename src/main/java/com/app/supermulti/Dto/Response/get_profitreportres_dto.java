/*
 * Gson fills one envelope with a status, a message, the balance, the own-profit total and the
 * downline-profit total, all as strings. It also holds a list of Record rows, each pairing an
 * operator name with its commission.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST ProfitReport (ApiService.getProfitReport). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class get_profitreportres_dto {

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
        @Expose
        @SerializedName("profit")
        private String profit;
        @Expose
        @SerializedName("downlineProfit")
        private String downlineProfit;
        @Expose
        @SerializedName("record")
        private List<Record> record;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public String getProfit() {
            return profit;
        }

        public String getDownlineProfit() {
            return downlineProfit;
        }

        public List<Record> getRecord() {
            return record;
        }
    }

    /**
     * One operator row. operatorCommission stays text, so adding rows needs a numeric conversion
     * per row: "12.5" and "7.5" parse to 12.5 and 7.5 and sum to 20.0.
     */
    public static class Record {

        @Expose
        @SerializedName("operatorName")
        private String operatorName;
        @Expose
        @SerializedName("operatorCommission")
        private String operatorCommission;

        public String getOperatorName() {
            return operatorName;
        }

        public String getOperatorCommission() {
            return operatorCommission;
        }
    }
}
