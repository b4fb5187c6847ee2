/*
 * Carries the values needed to confirm an OTP as {"MOBILE_APPLICATION":{...}}. The caller fills
 * MobileApplication with the code that was typed and the identifiers it holds, wraps it, and Gson
 * serializes the pair. The fields can't change after construction.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for verifyOtp: one MobileApplication entry under the key "MOBILE_APPLICATION".
 */
public class VerifyOtpReq {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public VerifyOtpReq(MobileApplication mobileApplication) {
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
         * The OTP stays a String, so a code such as "012345" keeps its leading zero.
         */
        @SerializedName("otp")
        @Expose
        private String otp;
        @SerializedName("primaryKeyId")
        @Expose
        private String primaryKeyId;
        @SerializedName("encodeFPTxnId")
        @Expose
        private String encodeFPTxnId;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * There are five String parameters in a row, and otp, primaryKeyId and encodeFPTxnId are
         * easy to mix up; a swap compiles without complaint and only sends values under the wrong
         * keys.
         */
        public MobileApplication(String userId, String otp, String primaryKeyId, String encodeFPTxnId, String tokenNumber) {
            this.userId = userId;
            this.otp = otp;
            this.primaryKeyId = primaryKeyId;
            this.encodeFPTxnId = encodeFPTxnId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOtp() {
            return otp;
        }

        public String getPrimaryKeyId() {
            return primaryKeyId;
        }

        public String getEncodeFPTxnId() {
            return encodeFPTxnId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
