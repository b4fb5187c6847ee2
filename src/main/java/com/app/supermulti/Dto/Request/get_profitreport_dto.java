/*
 * Carries a user id, a date range, a service type and a token inside a nested MOBILEAPPLICATION.
 * Gson emits it under "MOBILE_APPLICATION". The outer constructor takes the finished inner object,
 * and only getters follow.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for ProfitReport: one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class get_profitreport_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public get_profitreport_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
         * fromDate and toDate are plain Strings. Their format is not checked here, nor is fromDate
         * required to come before toDate, so whatever text is given is sent.
         */
        @SerializedName("fromDate")
        @Expose
        private String fromDate;
        @SerializedName("toDate")
        @Expose
        private String toDate;
        @SerializedName("serviceType")
        @Expose
        private String serviceType;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * The dates sit next to each other as parameters. For example, ("u1","2","1","all","tok")
         * compiles and sends fromDate "2" and toDate "1" unchanged.
         */
        public MOBILEAPPLICATION(String userId, String fromDate, String toDate, String serviceType, String tokenNumber) {
            this.userId = userId;
            this.fromDate = fromDate;
            this.toDate = toDate;
            this.serviceType = serviceType;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getFromDate() {
            return fromDate;
        }

        public String getToDate() {
            return toDate;
        }

        public String getServiceType() {
            return serviceType;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
