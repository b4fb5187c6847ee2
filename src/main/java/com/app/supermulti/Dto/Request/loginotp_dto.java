/*
 * Carries a one-time-code login (user id, the otp and a device id) under "MOBILE_APPLICATION". Its
 * layout matches the password login request, with "otp" in place of "password".
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for (@Url): one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class loginotp_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public loginotp_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
         * The otp is a String, so a code with leading zeros such as "0042" keeps all four
         * characters.
         */
        @SerializedName("otp")
        @Expose
        private String otp;
        @SerializedName("deviceId")
        @Expose
        private String deviceId;

        /**
         * Parameter order is userId, otp, deviceId. Reversing otp and deviceId compiles and sends
         * each under the other key.
         */
        public MOBILEAPPLICATION(String userId, String otp, String deviceId) {
            this.userId = userId;
            this.otp = otp;
            this.deviceId = deviceId;
        }

        public String getUserId() {
            return userId;
        }

        public String getOtp() {
            return otp;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
