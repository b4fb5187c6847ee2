/*
 * Collects a user id, a new mobile number, two OTP values and a token number under
 * "MOBILE_APPLICATION" for Gson. The inner class is filled once through its constructor and then
 * wrapped by the outer class. No value is checked here.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for UpdateMobileNumber: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class getupdatemob_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdatemob_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
         * The number is stored as a String, so leading zeros or a plus sign are kept as typed.
         */
        @SerializedName("newMobile")
        @Expose
        private String newMobile;
        /**
         * newOtp and oldOtp are separate keys; swapping them at the call site still compiles,
         * since both are Strings.
         */
        @SerializedName("newOtp")
        @Expose
        private String newOtp;
        @SerializedName("oldOtp")
        @Expose
        private String oldOtp;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Parameter order is userId, newMobile, newOtp, oldOtp, tokenNumber; for example,
         * ("u1","m1","a","b","t1") sends "newOtp":"a" and "oldOtp":"b".
         */
        public MOBILEAPPLICATION(String userId, String newMobile, String newOtp, String oldOtp, String tokenNumber) {
            this.userId = userId;
            this.newMobile = newMobile;
            this.newOtp = newOtp;
            this.oldOtp = oldOtp;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getNewMobile() {
            return newMobile;
        }

        public String getNewOtp() {
            return newOtp;
        }

        public String getOldOtp() {
            return oldOtp;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
