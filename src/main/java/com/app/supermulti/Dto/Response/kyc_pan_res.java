package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST v1/UserAadhaarKyc (ApiService.submitAadhaarKyc); POST v1/UserBankKyc
 * (ApiService.submitBankKyc); POST v1/UserShopKyc (ApiService.submitShopKyc); POST v1/UserPanKyc
 * (ApiService.submitPanKyc); POST v1/UserVideoKyc (ApiService.uploadVideoKyc). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class kyc_pan_res {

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
