/*
 * Maps a district list: Gson fills a MOBILEAPPLICATION from "MOBILE_APPLICATION", and each element
 * of "district" becomes a District pairing districtid with districtname.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST aeps/GetDistrictByState (ApiService.getDistrictByState). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class getdistrict_res_dto {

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
         * Here currentBalance is a String, unlike the Float in several other replies, so any text
         * is accepted without failing the parse.
         */
        @Expose
        @SerializedName("currentBalance")
        private String currentBalance;
        /**
         * Null when "district" is absent; callers filling a list must handle that apart from an
         * empty array.
         */
        @Expose
        @SerializedName("district")
        private List<District> district;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public List<District> getDistrict() {
            return district;
        }
    }

    public static class District {

        /**
         * The JSON keys are all lowercase "districtid" and "districtname"; a camel-cased key in
         * the reply would leave these null.
         */
        @Expose
        @SerializedName("districtid")
        private String districtid;
        @Expose
        @SerializedName("districtname")
        private String districtname;

        public String getDistrictid() {
            return districtid;
        }

        public String getDistrictname() {
            return districtname;
        }
    }
}
