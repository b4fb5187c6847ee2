/*
 * Parses the reply shared by the mATM cash-withdrawal and balance-inquiry calls. It holds the
 * status strings, a transaction id, the rrn, accountBalance as text and currentBalance as a Float.
 * Gson fills fields by exact key and leaves absent ones null, so any field one of the two calls
 * does not return simply stays null.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST matm/CashWithdrawal (ApiService.withdrawMatmCash); POST matm/BalanceInquiry
 * (ApiService.getMatmBalanceInquiry). The payload sits under "MOBILE_APPLICATION".
 */
public class balenquiryRes {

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
        @Expose
        @SerializedName("transactionId")
        private String transactionId;
        @Expose
        @SerializedName("rrn")
        private String rrn;
        /**
         * The two balances have different types. accountBalance keeps the server's text, while
         * currentBalance is parsed by Gson into a boxed Float that is null when missing and fails
         * the parse when not numeric.
         */
        @Expose
        @SerializedName("accountBalance")
        private String accountBalance;
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getRrn() {
            return rrn;
        }

        public String getAccountBalance() {
            return accountBalance;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }
    }
}
