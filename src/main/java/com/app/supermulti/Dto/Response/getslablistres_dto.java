/*
 * Maps the slab-list reply into a MOBILEAPPLICATION holding the status, message, a numeric balance
 * and a userList of slab rows. Gson fills the fields by key, and UserList adds setters for three
 * of them so the app can change a parsed row in place. slabId has no setter, so it stays exactly
 * as parsed, and it is the value to use when matching a row back to the server.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST SlabList (ApiService.getSlabList). The payload sits under "MOBILE_APPLICATION".
 */
public class getslablistres_dto {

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
         * A Float, so a non-numeric value here fails the whole parse.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        /**
         * The JSON key is "userList", so the field must keep that SerializedName even though its
         * rows describe slabs.
         */
        @Expose
        @SerializedName("userList")
        private List<UserList> userList;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public List<UserList> getUserList() {
            return userList;
        }
    }

    public static class UserList {

        @Expose
        @SerializedName("slabId")
        private String slabId;
        @Expose
        @SerializedName("slabName")
        private String slabName;
        @Expose
        @SerializedName("slabDetails")
        private String slabDetails;
        @Expose
        @SerializedName("isActive")
        private String isActive;

        public String getSlabId() {
            return slabId;
        }

        public String getSlabName() {
            return slabName;
        }

        /**
         * Changes only this object in memory. Nothing here sends the new value anywhere.
         */
        public void setSlabName(String slabName) {
            this.slabName = slabName;
        }

        public String getSlabDetails() {
            return slabDetails;
        }

        public void setSlabDetails(String slabDetails) {
            this.slabDetails = slabDetails;
        }

        public String getIsActive() {
            return isActive;
        }

        /**
         * Takes any string. Nothing here limits it to fixed values, so the caller keeps it
         * consistent with what the server sends.
         */
        public void setIsActive(String isActive) {
            this.isActive = isActive;
        }
    }
}
