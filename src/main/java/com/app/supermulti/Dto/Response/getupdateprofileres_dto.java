/*
 * Turns a profile update reply into status strings, a balance and a nested Record holding the
 * name, outlet name, email and address strings. Gson builds both levels by reflection. Callers go
 * through getMOBILEAPPLICATION(), then getRecord(), then the Record getters, and must check for
 * null at each step, because a missing key leaves that level null.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST UpdateProfile (ApiService.updateProfile). The payload sits under "MOBILE_APPLICATION".
 */
public class getupdateprofileres_dto {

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
        private Float currentBalance;
        /**
         * A single JSON object here, not a list, so the reply must send {} rather than [] for Gson
         * to map it.
         */
        @Expose
        @SerializedName("record")
        private Record record;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public Record getRecord() {
            return record;
        }
    }

    /**
     * Static, so it is created on its own without an outer getupdateprofileres_dto instance; it
     * has getters only, like the block above.
     */
    public static class Record {

        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("outletName")
        private String outletName;
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("address")
        private String address;

        public String getName() {
            return name;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }
    }
}
