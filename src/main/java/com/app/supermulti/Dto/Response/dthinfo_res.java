/*
 * Gson binds the JSON reply onto these classes: the outer object holds one envelope, the envelope
 * carries a status string, a message and a list of Record entries, and each Record holds one
 * customer's account fields as strings. Nothing is computed here; callers read the values through
 * the getters after deserialization.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST other/DthCustomerInfo (ApiService.getDthCustomerInfo). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class dthinfo_res {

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
        @SerializedName("customerName")
        private String customerName;
        @Expose
        @SerializedName("balance")
        private String balance;
        @Expose
        @SerializedName("monthlyRecharge")
        private String monthlyRecharge;
        @Expose
        @SerializedName("status")
        private String status;
        @Expose
        @SerializedName("nextRechargeDate")
        private String nextRechargeDate;
        @Expose
        @SerializedName("planname")
        private String planname;

        public String getCustomerName() {
            return customerName;
        }

        public String getBalance() {
            return balance;
        }

        public String getMonthlyRecharge() {
            return monthlyRecharge;
        }

        public String getStatus() {
            return status;
        }

        public String getNextRechargeDate() {
            return nextRechargeDate;
        }

        public String getplanname() {
            return planname;
        }
    }
}
