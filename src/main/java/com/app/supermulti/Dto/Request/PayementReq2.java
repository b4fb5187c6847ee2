/*
 * Builds a smaller gateway token body than PayementReq, with four values nested as
 * {"MOBILE_APPLICATION":{...}}. MobileApplication is filled by its constructor, wrapped in
 * PayementReq2 and serialized by Gson. It has no mode or remark, so the two types can't stand in
 * for each other.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for pg/UpiGatewayTokenRequest: one MobileApplication entry under the key
 * "MOBILE_APPLICATION".
 */
public class PayementReq2 {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public PayementReq2(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("bankId")
        @Expose
        private String bankId;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * With Gson's default settings, a null argument leaves its key out of the JSON rather than
         * sending null; for example, a null bankId produces only userId, amount and tokenNumber.
         */
        public MobileApplication(String userId, String amount, String bankId, String tokenNumber) {
            this.userId = userId;
            this.amount = amount;
            this.bankId = bankId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getAmount() {
            return amount;
        }

        public String getBankId() {
            return bankId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
