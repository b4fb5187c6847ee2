/*
 * Gson body for updating the shipping address: one MobileApplication under "MOBILE_APPLICATION"
 * with user id, name, mobile number, address, city, state, pincode and device id. Every value is a
 * String fixed by the constructor. Nothing in this class checks that a value is present or well
 * formed.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for shopping/UpdateShippingAddress: one MobileApplication entry under the key
 * "MOBILE_APPLICATION".
 */
public class GetAddressReq {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public GetAddressReq(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("mobileNumber")
        @Expose
        private String mobileNumber;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("state")
        @Expose
        private String state;
        /**
         * Held as a String, so leading zeros are kept exactly as typed.
         */
        @SerializedName("pincode")
        @Expose
        private String pincode;
        @SerializedName("deviceId")
        @Expose
        private String deviceId;

        /**
         * The eight String parameters follow the field order above. Swapping two of them, such as
         * city and state, still compiles and sends each under the other's key.
         */
        public MobileApplication(String userId, String name, String mobileNumber, String address, String city, String state, String pincode, String deviceId) {
            this.userId = userId;
            this.name = name;
            this.mobileNumber = mobileNumber;
            this.address = address;
            this.city = city;
            this.state = state;
            this.pincode = pincode;
            this.deviceId = deviceId;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getPincode() {
            return pincode;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
