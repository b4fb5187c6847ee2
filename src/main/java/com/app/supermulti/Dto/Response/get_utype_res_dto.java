/*
 * Gson reads the child-type reply into one envelope with a status, a message and three strings
 * named retailer, distributor and masterDistributor. No list is involved, so each value is read
 * directly.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST GetChildTypes (ApiService.getChildTypes). The payload sits under "MOBILE_APPLICATION".
 */
public class get_utype_res_dto {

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
        @SerializedName("retailer")
        private String retailer;
        @Expose
        @SerializedName("distributor")
        private String distributor;
        @Expose
        @SerializedName("masterDistributor")
        private String masterDistributor;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getRetailer() {
            return retailer;
        }

        public String getDistributor() {
            return distributor;
        }

        public String getMasterDistributor() {
            return masterDistributor;
        }
    }
}
