/*
 * Gson body for the certificate download: one MOBILEAPPLICATION object written under
 * "MOBILE_APPLICATION", carrying userId and tokenNumber as Strings set in the constructor.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for DownloadCertificate: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class GetCertificateReq {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public GetCertificateReq(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * userId comes first and tokenNumber second. Both are Strings, so a swap still compiles.
         */
        public MOBILEAPPLICATION(String userId, String tokenNumber) {
            this.userId = userId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
