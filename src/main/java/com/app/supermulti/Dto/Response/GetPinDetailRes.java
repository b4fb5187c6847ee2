/*
 * Maps a pincode lookup reply fetched from a caller-given URL: the status pair plus pincode, city,
 * district and state as text; Gson leaves any missing key null.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GET @Url (ApiService.getPinDetail). The payload sits under "MOBILE_APPLICATION".
 */
public class GetPinDetailRes {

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
         * The pincode as a String, so its digits come back exactly as sent.
         */
        @Expose
        @SerializedName("pincode")
        private String pincode;
        @Expose
        @SerializedName("city")
        private String city;
        @Expose
        @SerializedName("district")
        private String district;
        /**
         * city, district and state are free text straight from the reply; nothing here maps them
         * to a fixed list, so matching them against a local list needs exact spelling.
         */
        @Expose
        @SerializedName("state")
        private String state;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getPincode() {
            return pincode;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getState() {
            return state;
        }
    }
}
