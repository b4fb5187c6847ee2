/*
 * Maps a two-field reply: Gson fills a MOBILEAPPLICATION from "MOBILE_APPLICATION" with only a
 * response and a message string.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST ForgotPasswordOtp (ApiService.forgotPasswordOtp). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class getforgetpassotpres_dto {

    /**
     * Null if the reply lacks "MOBILE_APPLICATION"; other keys in the reply are dropped because no
     * field matches them.
     */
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

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }
    }
}
