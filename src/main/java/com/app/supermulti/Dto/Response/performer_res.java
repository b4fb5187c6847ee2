/*
 * Gson target for the top-performers reply. The outer object holds one MOBILEAPPLICATION, and that
 * holds the status pair and a list of Record rows, each with an outlet name, mobile number, user
 * type and amount. There are no setters, so every value either comes from parsing or stays null.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST /mobile/TopPerformers (ApiService.getTopPerformers). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class performer_res {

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
         * Null when "record" is absent and empty when it is []. The getter returns the parsed list
         * itself, so changes made through it show in this object.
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

        public List<Record> getRecord() {
            return record;
        }
    }

    public static class Record {

        @Expose
        @SerializedName("outletName")
        private String outletName;
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("userType")
        private String userType;
        /**
         * Held as text. Gson's string adapter also accepts a JSON number such as 1500.5 and stores
         * it as "1500.5", so callers must parse before summing or sorting by amount.
         */
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;

        public String getOutletName() {
            return outletName;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getUserType() {
            return userType;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }
    }
}
