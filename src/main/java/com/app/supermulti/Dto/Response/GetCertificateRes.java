/*
 * Maps the certificate download reply: the status pair and a certUrl string, each null when its
 * key is missing.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST DownloadCertificate (ApiService.downloadCertificate). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class GetCertificateRes {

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
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * Null when the key is missing, so check it before opening or parsing it.
         */
        @Expose
        @SerializedName("certUrl")
        private String certUrl;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getCertUrl() {
            return certUrl;
        }
    }
}
