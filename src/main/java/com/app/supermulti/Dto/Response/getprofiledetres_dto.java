/*
 * Maps the profile-details reply. MOBILEAPPLICATION holds the status, message, a numeric balance
 * and one nested Profile object rather than a list. Gson fills each Profile field by its key and
 * leaves missing ones null. Every profile value is a string, so identifiers and codes keep their
 * exact text, and a form that shows them must handle nulls field by field.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST ProfileDetails (ApiService.getProfileDetails). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class getprofiledetres_dto {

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
         * As a Float, a non-numeric balance fails the whole parse, and the profile is lost with
         * it.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        /**
         * A single object that is null when the key is absent. Check getProfile for null before
         * reading any of its fields.
         */
        @Expose
        @SerializedName("profile")
        private Profile profile;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public Profile getProfile() {
            return profile;
        }
    }

    public static class Profile {

        @Expose
        @SerializedName("name")
        private String name;
        /**
         * Filled apart from name. A full name has to be joined by the caller.
         */
        @Expose
        @SerializedName("lname")
        private String lname;
        @Expose
        @SerializedName("outletName")
        private String outletName;
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("gstin")
        private String gstin;
        /**
         * A String keeps leading zeros that a number type would drop. As an int, "012345" would
         * become 12345.
         */
        @Expose
        @SerializedName("pincode")
        private String pincode;
        @Expose
        @SerializedName("address")
        private String address;
        /**
         * Ids are strings, so matching them against another list needs string equality, where "5"
         * and "05" differ.
         */
        @Expose
        @SerializedName("cityId")
        private String cityId;
        @Expose
        @SerializedName("stateId")
        private String stateId;
        @Expose
        @SerializedName("gender")
        private String gender;

        public String getName() {
            return name;
        }

        public String getLname() {
            return lname;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getEmail() {
            return email;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getGstin() {
            return gstin;
        }

        public String getPincode() {
            return pincode;
        }

        public String getAddress() {
            return address;
        }

        public String getCityId() {
            return cityId;
        }

        public String getStateId() {
            return stateId;
        }

        public String getGender() {
            return gender;
        }
    }
}
