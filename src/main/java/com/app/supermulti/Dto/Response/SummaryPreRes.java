/*
 * Holds the prepaid today-summary reply as a flat object rather than one split per service.
 * MobileApplication carries the response and Message strings plus four amount strings directly.
 * Gson binds each field by its exact key and leaves any missing key null. Amounts stay text, so a
 * caller turning them into numbers must handle both null and non-numeric values.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST TodayPrepaidSummary (ApiService.getTodayPrepaidSummary). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class SummaryPreRes {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * These four amount keys match those of SummaryBankRes.Aeps but are read at this level
         * instead. The two classes therefore cannot be swapped when parsing.
         */
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        @Expose
        @SerializedName("commissionAmount")
        private String commissionAmount;
        @Expose
        @SerializedName("cTransactionAmount")
        private String cTransactionAmount;
        @Expose
        @SerializedName("cCommissionAmount")
        private String cCommissionAmount;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public String getcTransactionAmount() {
            return cTransactionAmount;
        }

        public String getcCommissionAmount() {
            return cCommissionAmount;
        }
    }
}
