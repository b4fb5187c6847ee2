/*
 * Maps the child list reply: Gson fills a MOBILEAPPLICATION from "MOBILE_APPLICATION" and turns
 * its two arrays into SlabList and UserList objects. SlabList entries pair a slabId with a
 * slabName, and each UserList entry carries the same two keys, so a caller can link a user to a
 * slabList entry by equal slabId strings. All per-user values, the balance among them, stay text,
 * while the top-level currentBalance is a Float.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST ChildList (ApiService.getChildList). The payload sits under "MOBILE_APPLICATION".
 */
public class getchildlistres_dto {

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
         * Parsed as a Float: a non-numeric value fails the whole reply with JsonSyntaxException,
         * and float precision rounds 12345678.9 to 12345679.0.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        @Expose
        @SerializedName("slabType")
        private String slabType;
        /**
         * Both lists stay null when their keys are absent, while an empty JSON array gives an
         * empty list, so callers must handle the two cases apart.
         */
        @Expose
        @SerializedName("slabList")
        private List<SlabList> slabList;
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

        public String getSlabType() {
            return slabType;
        }

        public List<SlabList> getSlabList() {
            return slabList;
        }

        public List<UserList> getUserList() {
            return userList;
        }
    }

    /**
     * Static nested, so Gson can create each entry with the implicit no-argument constructor.
     */
    public static class SlabList {

        @Expose
        @SerializedName("slabId")
        private String slabId;
        @Expose
        @SerializedName("slabName")
        private String slabName;

        public String getSlabId() {
            return slabId;
        }

        public String getSlabName() {
            return slabName;
        }
    }

    public static class UserList {

        @Expose
        @SerializedName("childId")
        private String childId;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("outletName")
        private String outletName;
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("address")
        private String address;
        @Expose
        @SerializedName("pincode")
        private String pincode;
        @Expose
        @SerializedName("userType")
        private String userType;
        /**
         * Compared as text; "01" and "1" are different ids here, since nothing converts them to
         * numbers.
         */
        @Expose
        @SerializedName("slabId")
        private String slabId;
        @Expose
        @SerializedName("slabName")
        private String slabName;
        /**
         * Unlike the top-level Float, each user's balance stays a String, so one odd value in one
         * entry cannot make the whole list fail to parse.
         */
        @Expose
        @SerializedName("currentBalance")
        private String currentBalance;
        @Expose
        @SerializedName("isActive")
        private String isActive;

        public String getChildId() {
            return childId;
        }

        public String getName() {
            return name;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getPincode() {
            return pincode;
        }

        public String getUserType() {
            return userType;
        }

        public String getSlabId() {
            return slabId;
        }

        public String getSlabName() {
            return slabName;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public String getIsActive() {
            return isActive;
        }
    }
}
