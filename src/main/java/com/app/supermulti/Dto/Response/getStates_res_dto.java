/*
 * Gson maps the states reply into a wrapper whose single envelope carries a status, a message,
 * balance text and a list of States pairs. Each pair holds an id and a display name as strings,
 * and callers read them through plain getters.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST aeps/GetStates (ApiService.getAepsStates). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class getStates_res_dto {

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
        @SerializedName("currentBalance")
        private String currentBalance;
        @Expose
        @SerializedName("states")
        private List<States> states;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public List<States> getStates() {
            return states;
        }
    }

    public static class States {

        @Expose
        @SerializedName("stateid")
        private String stateid;
        @Expose
        @SerializedName("statename")
        private String statename;

        public String getStateid() {
            return stateid;
        }

        public String getStatename() {
            return statename;
        }
    }
}
