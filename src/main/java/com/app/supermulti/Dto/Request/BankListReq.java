/*
 * Gson body for the bank list call: one MobileApplication written under "MOBILE_APPLICATION",
 * holding userId, bankType and tokenNumber as Strings fixed at construction, since no setters
 * exist.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for BankList: one MobileApplication entry under the key "MOBILE_APPLICATION".
 */
public class BankListReq {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public BankListReq(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("bankType")
        @Expose
        private String bankType;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * The order is userId, bankType, tokenNumber. Because all three are Strings, a swapped
         * pair still compiles, so the order must be kept by hand. Example: ("u1", "x", "t1")
         * writes userId "u1", bankType "x" and tokenNumber "t1".
         */
        public MobileApplication(String userId, String bankType, String tokenNumber) {
            this.userId = userId;
            this.bankType = bankType;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getBankType() {
            return bankType;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
