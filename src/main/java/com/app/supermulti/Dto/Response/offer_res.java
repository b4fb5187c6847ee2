/*
 * Turns an offer lookup reply into status strings and a list of Record entries, each holding an rs
 * string and a desc string. Gson builds the list by reflection, and callers iterate
 * getMOBILEAPPLICATION().getRecord(), which is null if the key is missing and empty if the reply
 * sends [].
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST other/GetRoffer (ApiService.getOffers). The payload sits under "MOBILE_APPLICATION".
 */
public class offer_res {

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
         * A JSON array here, so a reply that sends a single object in place of a list fails to
         * map.
         */
        @Expose
        @SerializedName("record")
        private List<Record> record;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public List<Record> getRecord() {
            return record;
        }
    }

    public static class Record {

        @Expose
        @SerializedName("rs")
        private String rs;
        @Expose
        @SerializedName("desc")
        private String desc;

        /**
         * The getter names are lower case after get, so callers must use getrs and getdesc as
         * written.
         */
        public String getrs() {
            return rs;
        }

        public String getdesc() {
            return desc;
        }
    }
}
