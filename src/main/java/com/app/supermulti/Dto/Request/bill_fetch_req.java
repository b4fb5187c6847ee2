/*
 * Describes one bill lookup, made up of an operator, a customer number and an amount, nested under
 * "MOBILE_APPLICATION". The caller fills MOBILEAPPLICATION through its constructor and wraps it,
 * and Gson writes both levels. One type serves several fetch endpoints, so adding or renaming a
 * field changes the body sent to all of them.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for billpayment/BillFetch, billpayment/FastagBillFetch,
 * billpayment/InsuranceBillFetch, billpayment/LandlineBillFetch,
 * billpayment/LoanRepaymentBillFetch, billpayment/GasBillFetch: one MOBILEAPPLICATION entry under
 * the key "MOBILE_APPLICATION".
 */
public class bill_fetch_req {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public bill_fetch_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("operatorId")
        @Expose
        private String operatorId;
        @SerializedName("customerNumber")
        @Expose
        private String customerNumber;
        /**
         * amount stays text, so "250.00" is sent as a quoted string rather than as a number.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * The first four arguments, userId, operatorId, customerNumber and amount, are in the same
         * order as in bill_payment_req, so values read from a fetch can be passed to a payment in
         * the same positions.
         */
        public MOBILEAPPLICATION(String userId, String operatorId, String customerNumber, String amount, String tokenNumber) {
            this.userId = userId;
            this.operatorId = operatorId;
            this.customerNumber = customerNumber;
            this.amount = amount;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getCustomerNumber() {
            return customerNumber;
        }

        public String getAmount() {
            return amount;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
