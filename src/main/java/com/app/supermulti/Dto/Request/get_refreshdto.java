/*
 * Sends a user id, a transaction id and a token nested as {"MOBILE_APPLICATION":{…}}. The inner
 * object is constructed first and wrapped by get_refreshdto, and both classes only expose getters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for other/DthRefresh: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class get_refreshdto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public get_refreshdto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        /**
         * transactionId is passed through as text. Nothing here checks that it is non-empty.
         */
        @SerializedName("transactionId")
        @Expose
        private String transactionId;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * All three parameters are Strings in the order userId, transactionId, tokenNumber.
         * Swapping the first two still compiles.
         */
        public MOBILEAPPLICATION(String userId, String transactionId, String tokenNumber) {
            this.userId = userId;
            this.transactionId = transactionId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
