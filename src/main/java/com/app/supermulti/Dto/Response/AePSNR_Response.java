/*
 * Maps the two-factor reply: Gson reads the wrapper and fills the three strings of the inner
 * object, leaving null any key the server omits.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST Twofa (ApiService.verifyTwoFactor). The payload sits under "MOBILE_APPLICATION".
 */
public class AePSNR_Response {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @Expose
        @SerializedName("response")
        private String response;
        /**
         * The key is "Message" with a capital M; Gson matches names exactly, so a reply using
         * "message" would leave this null.
         */
        @Expose
        @SerializedName("Message")
        private String message;
        @Expose
        @SerializedName("responseCode")
        private String responseCode;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getResponseCode() {
            return responseCode;
        }
    }
}
