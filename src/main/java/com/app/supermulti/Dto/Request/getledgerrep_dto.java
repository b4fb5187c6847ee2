/*
 * Gson output is
 * {"MOBILE_APPLICATION":{"userId":…,"fromDate":…,"toDate":…,"pageIndex":…,"tokenNumber":…}}. It
 * matches the child ledger body except that it has no childId. The nested object carries all
 * values, and a new pair is built for each range or page because there are no setters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for LadgerReport, dmt/DmtLadgerReport: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class getledgerrep_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getledgerrep_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    /**
     * Static nested so it can be built before the wrapper exists.
     */
    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        /**
         * Passed through unchanged as text; the date format is whatever the caller supplies.
         */
        @SerializedName("fromDate")
        @Expose
        private String fromDate;
        @SerializedName("toDate")
        @Expose
        private String toDate;
        /**
         * Sent as a JSON string, e.g. "1".
         */
        @SerializedName("pageIndex")
        @Expose
        private String pageIndex;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Five String parameters: fromDate and toDate given in reverse compile fine and just send
         * a reversed range.
         */
        public MOBILEAPPLICATION(String userId, String fromDate, String toDate, String pageIndex, String tokenNumber) {
            this.userId = userId;
            this.fromDate = fromDate;
            this.toDate = toDate;
            this.pageIndex = pageIndex;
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

        public String getPageIndex() {
            return pageIndex;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
