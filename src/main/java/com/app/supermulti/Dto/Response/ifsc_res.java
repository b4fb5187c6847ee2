/*
 * Maps an IFSC lookup reply into response, Message and the ifsc string. Gson fills them by
 * reflection, and callers read them through getMobileApplication() and then the nested getters.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST dmt/GetIfscCode (ApiService.getIfscCode). The payload sits under "MOBILE_APPLICATION".
 */
public class ifsc_res {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    /**
     * Named in mixed case, unlike the MOBILEAPPLICATION blocks elsewhere, so both the type and its
     * getter are spelled this way.
     */
    public static class MobileApplication {

        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * Null when the reply carries no ifsc key, so check it before use.
         */
        @Expose
        @SerializedName("ifsc")
        private String ifsc;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getIfsc() {
            return ifsc;
        }
    }
}
