/*
 * Gson turns the wrapper into
 * {"MOBILE_APPLICATION":{"userId":…,"accountNumber":…,"tokenNumber":…}}, with the nested object
 * holding the values and the outer one only giving them their key. Instances have no setters, so
 * each account needs a new pair.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for AddBankAccount/deleteAccount: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class getdeletebank_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getdeletebank_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    /**
     * Static nested, so it is constructed on its own and then passed to the wrapper.
     */
    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        /**
         * As a String the account number keeps any leading zeros, e.g. "00123" stays "00123",
         * which a numeric type would turn into 123.
         */
        @SerializedName("accountNumber")
        @Expose
        private String accountNumber;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * userId, accountNumber and tokenNumber are all Strings, so their order in the call is not
         * checked by the compiler.
         */
        public MOBILEAPPLICATION(String userId, String accountNumber, String tokenNumber) {
            this.userId = userId;
            this.accountNumber = accountNumber;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
