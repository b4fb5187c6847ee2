/*
 * Wraps userId, date and tokenNumber in a nested object that Gson writes one level under the outer
 * key. It has exactly the same fields, keys and constructor as summary_req.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for TodayPrepaidSummary: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class summary_pre_req {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public summary_pre_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        /**
         * date is a plain String, so its format is whatever the caller supplies; no parsing or
         * checking happens here.
         */
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Order is userId, date, tokenNumber. All are Strings, so a swap compiles without
         * complaint.
         */
        public MOBILEAPPLICATION(String userId, String date, String tokenNumber) {
            this.userId = userId;
            this.date = date;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getDate() {
            return date;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
