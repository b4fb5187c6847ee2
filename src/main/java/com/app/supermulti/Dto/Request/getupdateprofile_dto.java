/*
 * Gathers profile values (name, last name, outlet name, email, GST number, address, pincode, city
 * and state ids, gender, latitude and longitude) plus a user id and a token number into one nested
 * object, which Gson writes under "MOBILE_APPLICATION". The inner class takes all fourteen values
 * in a single constructor and offers only getters; the outer class stores that one object. Every
 * field is a String, so ids and coordinates are sent as JSON strings. No range or format check is
 * made here.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for UpdateProfile: one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class getupdateprofile_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdateprofile_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    /**
     * This is a static nested type: callers build it first, as in new
     * getupdateprofile_dto.MOBILEAPPLICATION(...), and then wrap it.
     */
    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("lastName")
        @Expose
        private String lastName;
        @SerializedName("outletName")
        @Expose
        private String outletName;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("gstNumber")
        @Expose
        private String gstNumber;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("pincode")
        @Expose
        private String pincode;
        /**
         * cityId and stateId are independent Strings, and this class does not check that they
         * belong together.
         */
        @SerializedName("cityId")
        @Expose
        private String cityId;
        @SerializedName("stateId")
        @Expose
        private String stateId;
        @SerializedName("gender")
        @Expose
        private String gender;
        /**
         * The coordinates are Strings, so "12.97" is sent as "latitude":"12.97" rather than as a
         * JSON number, keeping whatever precision the caller formatted.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * The fourteen String parameters go in the order userId, name, lastName, outletName,
         * email, gstNumber, address, pincode, cityId, stateId, gender, latitude, longitude,
         * tokenNumber. The compiler accepts any swap, so adjacent pairs such as latitude and
         * longitude must be passed in this order.
         */
        public MOBILEAPPLICATION(String userId, String name, String lastName, String outletName, String email, String gstNumber, String address, String pincode, String cityId, String stateId, String gender, String latitude, String longitude, String tokenNumber) {
            this.userId = userId;
            this.name = name;
            this.lastName = lastName;
            this.outletName = outletName;
            this.email = email;
            this.gstNumber = gstNumber;
            this.address = address;
            this.pincode = pincode;
            this.cityId = cityId;
            this.stateId = stateId;
            this.gender = gender;
            this.latitude = latitude;
            this.longitude = longitude;
            this.tokenNumber = tokenNumber;
        }

        /**
         * Getters return the stored values; there are no setters.
         */
        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getLastName() {
            return lastName;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getEmail() {
            return email;
        }

        public String getGstNumber() {
            return gstNumber;
        }

        public String getAddress() {
            return address;
        }

        public String getPincode() {
            return pincode;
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

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
