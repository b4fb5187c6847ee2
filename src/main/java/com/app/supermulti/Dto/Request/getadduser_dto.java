/*
 * Packs a new user's details (type, slab, name, outlet name, mobile number, email, pincode and
 * address), together with the creating user's id and token, into a nested object that Gson emits
 * under "MOBILE_APPLICATION". The outer constructor takes the already-built inner object. Neither
 * class offers setters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for AddUser: one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class getadduser_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getadduser_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        /**
         * userType and slabId are Strings, so whatever id text the caller passes is sent without
         * checks.
         */
        @SerializedName("userType")
        @Expose
        private String userType;
        @SerializedName("slabId")
        @Expose
        private String slabId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("outletName")
        @Expose
        private String outletName;
        @SerializedName("mobileNumber")
        @Expose
        private String mobileNumber;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * pincode is a String, so leading zeros are preserved, and no length or digit check
         * happens here.
         */
        @SerializedName("pincode")
        @Expose
        private String pincode;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Ten String parameters bind by position, so order mistakes compile silently. For example,
         * ("u1","t2","s3","Ann","Shop","98","a@b","01234","addr","tok") puts "t2" under
         * "userType", "s3" under "slabId" and "01234" under "pincode".
         */
        public MOBILEAPPLICATION(String userId, String userType, String slabId, String name, String outletName, String mobileNumber, String email, String pincode, String address, String tokenNumber) {
            this.userId = userId;
            this.userType = userType;
            this.slabId = slabId;
            this.name = name;
            this.outletName = outletName;
            this.mobileNumber = mobileNumber;
            this.email = email;
            this.pincode = pincode;
            this.address = address;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserType() {
            return userType;
        }

        public String getSlabId() {
            return slabId;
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

        public String getPincode() {
            return pincode;
        }

        public String getAddress() {
            return address;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
