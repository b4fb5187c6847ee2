/*
 * Maps a Gson reply under "MOBILE_APPLICATION" that holds status text, three balances and the two
 * ids "primaryKeyId" and "encodeFPTxnId". OtpResponse holds one non-static MobileApplication,
 * which only stores and returns the parsed values.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpResponse {
    /**
     * Null when the key is missing, so check it before calling getMobileApplication().getX().
     */
    @Expose @SerializedName("MOBILE_APPLICATION") private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public void setMobileApplication(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }


    public class MobileApplication {

        /**
         * All three balances are Strings here, unlike the Float currentBalance in other replies. A
         * JSON 12.5 arrives as the text "12.5" and must be parsed before any arithmetic.
         */
        @Expose @SerializedName("aepsBalance") private String aepsBalance;
        @Expose @SerializedName("currentBalance") private String currentBalance;
        @Expose @SerializedName("dmtBalance") private String dmtBalance;
        /**
         * SendFingerReq.MobileApplication writes the same keys "encodeFPTxnId" and "primaryKeyId",
         * and its fields are also Strings, so these values can be passed across unchanged.
         */
        @Expose @SerializedName("encodeFPTxnId") private String encodeFPTxnId;
        @Expose @SerializedName("Message") private String message;
        @Expose @SerializedName("primaryKeyId") private String primaryKeyId;
        @Expose @SerializedName("response") private String response;

        public String getAepsBalance() {
            return aepsBalance;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public String getDmtBalance() {
            return dmtBalance;
        }

        public String getEncodeFPTxnId() {
            return encodeFPTxnId;
        }

        public String getMessage() {
            return message;
        }

        public String getPrimaryKeyId() {
            return primaryKeyId;
        }

        public String getResponse() {
            return response;
        }

        public void setAepsBalance(String aepsBalance) {
            this.aepsBalance = aepsBalance;
        }

        public void setCurrentBalance(String currentBalance) {
            this.currentBalance = currentBalance;
        }

        public void setDmtBalance(String dmtBalance) {
            this.dmtBalance = dmtBalance;
        }

        public void setEncodeFPTxnId(String encodeFPTxnId) {
            this.encodeFPTxnId = encodeFPTxnId;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPrimaryKeyId(String primaryKeyId) {
            this.primaryKeyId = primaryKeyId;
        }

        public void setResponse(String response) {
            this.response = response;
        }
    }
}
