/*
 * Gson writes it as {"MOBILE_APPLICATION":{"userId":…,"pageIndex":…,"tokenNumber":…}}; the nested
 * MOBILEAPPLICATION carries the values and the wrapper the key. There are no setters, so each page
 * needs freshly built objects.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for FundOrderHistory: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class getpaymentreq_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getpaymentreq_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    /**
     * Static nested class, instantiated before the wrapper.
     */
    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        /**
         * Sent as text, e.g. "1", because the field is a String.
         */
        @SerializedName("pageIndex")
        @Expose
        private String pageIndex;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Three Strings of one type: pageIndex and tokenNumber swapped still compile.
         */
        public MOBILEAPPLICATION(String userId, String pageIndex, String tokenNumber) {
            this.userId = userId;
            this.pageIndex = pageIndex;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
