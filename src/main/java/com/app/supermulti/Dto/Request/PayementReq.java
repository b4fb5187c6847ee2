/*
 * Wraps the details of a payment gateway token request in one object under "MOBILE_APPLICATION".
 * The caller builds MobileApplication first and passes it to the outer constructor, and Gson
 * writes the pair as nested JSON. Nothing is changed after construction.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for /mobile/pg/PaytmPaymentGatewayTokenRequest: one MobileApplication entry under
 * the key "MOBILE_APPLICATION".
 */
public class PayementReq {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public PayementReq(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @SerializedName("userId")
        @Expose
        private String userId;
        /**
         * amount is a String, so "100.50" is sent as the quoted JSON string "100.50", not as a
         * number, and the server receives exactly the text it was given.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("mode")
        @Expose
        private String mode;
        @SerializedName("remark")
        @Expose
        private String remark;
        @SerializedName("bankId")
        @Expose
        private String bankId;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Every parameter has the same type, so the order userId, amount, mode, remark, bankId,
         * tokenNumber has to be kept by hand; a swapped pair compiles and only changes which key
         * gets which value.
         */
        public MobileApplication(String userId, String amount, String mode, String remark, String bankId, String tokenNumber) {
            this.userId = userId;
            this.amount = amount;
            this.mode = mode;
            this.remark = remark;
            this.bankId = bankId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getAmount() {
            return amount;
        }

        public String getMode() {
            return mode;
        }

        public String getRemark() {
            return remark;
        }

        public String getBankId() {
            return bankId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
