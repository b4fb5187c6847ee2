/*
 * Holds the reply to a mobile number OTP step. Besides the status strings and balance, it returns
 * the old and the new number as strings. Gson sets all of them by reflection, and callers read
 * them through getMOBILEAPPLICATION() and then the nested getters. Each field stays null when its
 * key is missing.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST UpdateMobileOtp (ApiService.updateMobileOtp). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class getupdatemobotpres_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        /**
         * A String, so the number is kept exactly as the JSON gives it, with no numeric
         * conversion; the same holds for newMobile.
         */
        @Expose
        @SerializedName("oldMobile")
        private String oldMobile;
        @Expose
        @SerializedName("newMobile")
        private String newMobile;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getOldMobile() {
            return oldMobile;
        }

        public String getNewMobile() {
            return newMobile;
        }
    }
}
