/*
 * Holds a user id, an old value, a new value and a token number, nested under "MOBILE_APPLICATION"
 * for Gson. Whatever values are passed, the JSON keys are always "oldPassword" and "newPassword".
 * The inner object is filled by its constructor and read back only through getters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for UpdatePassword, UpdatePin: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class getupdatepass_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdatepass_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
         * Both values are written into the JSON exactly as passed; this class applies no
         * transformation to them.
         */
        @SerializedName("oldPassword")
        @Expose
        private String oldPassword;
        @SerializedName("newPassword")
        @Expose
        private String newPassword;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Order is userId, oldPassword, newPassword, tokenNumber. Swapping the two middle
         * arguments still compiles and reverses which value goes under "oldPassword" and which
         * under "newPassword".
         */
        public MOBILEAPPLICATION(String userId, String oldPassword, String newPassword, String tokenNumber) {
            this.userId = userId;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOldPassword() {
            return oldPassword;
        }

        public String getNewPassword() {
            return newPassword;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
