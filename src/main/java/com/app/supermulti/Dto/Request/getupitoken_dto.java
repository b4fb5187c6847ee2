/*
 * Packs a user id, an amount, an app name, an isUpi value and a token number into a nested object,
 * which Gson writes under "MOBILE_APPLICATION". Callers build the inner object in one constructor
 * call and wrap it in the outer class. The values are not parsed or checked.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for UpiTokenRequest: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class getupitoken_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupitoken_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("appName")
        @Expose
        private String appName;
        /**
         * isUpi is a String, not a boolean, so the JSON carries whatever text is passed rather
         * than true or false.
         */
        @SerializedName("isUpi")
        @Expose
        private String isUpi;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Order is userId, amount, appName, isUpi, tokenNumber. An amount of "100" is sent as
         * "amount":"100", and swapping amount with appName would still compile.
         */
        public MOBILEAPPLICATION(String userId, String amount, String appName, String isUpi, String tokenNumber) {
            this.userId = userId;
            this.amount = amount;
            this.appName = appName;
            this.isUpi = isUpi;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getAmount() {
            return amount;
        }

        public String getAppName() {
            return appName;
        }

        public String getIsUpi() {
            return isUpi;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
