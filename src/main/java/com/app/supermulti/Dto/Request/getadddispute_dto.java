/*
 * Packs a user id, a transaction id, a message and a token into a nested object under
 * "MOBILE_APPLICATION". The caller builds MOBILEAPPLICATION first and passes it to the outer
 * constructor. There are no setters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for AddDispute: one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class getadddispute_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getadddispute_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("transactionId")
        @Expose
        private String transactionId;
        /**
         * message is free text with no length limit or trimming here. Gson escapes quotes and
         * newlines when it writes the JSON.
         */
        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Arguments bind by position. For example, ("u1","tx9","late","tok") places "tx9" under
         * "transactionId" and "late" under "message".
         */
        public MOBILEAPPLICATION(String userId, String transactionId, String message, String tokenNumber) {
            this.userId = userId;
            this.transactionId = transactionId;
            this.message = message;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getMessage() {
            return message;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
