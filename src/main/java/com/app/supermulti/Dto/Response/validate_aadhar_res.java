/*
 * Gson target for the Aadhaar validation reply: the status pair plus a refId under
 * MOBILEAPPLICATION.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST /mobile/other/ValidateAadhaar (ApiService.validateAadhaar). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class validate_aadhar_res {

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
        /**
         * Kept as text, so a long numeric reference keeps every digit. An absent key leaves it
         * null, so test it before passing it on.
         */
        @Expose
        @SerializedName("refId")
        private String refId;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getRefId() {
            return refId;
        }
    }
}
