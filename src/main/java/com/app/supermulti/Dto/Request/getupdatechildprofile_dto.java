/*
 * Carries a user id, a child id, a slab id, a name, an outlet name, an email, a pincode, an
 * address and a token number, all nested under "MOBILE_APPLICATION" for Gson. A caller constructs
 * the inner object with nine strings and wraps it in the outer class before handing it to Gson.
 * Values pass through untouched, with no trimming or checks.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for UpdateChildProfile: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class getupdatechildprofile_dto {

    /**
     * When this is null, Gson's default settings drop the key entirely, so none of the profile
     * values reach the JSON.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdatechildprofile_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
         * childId is a separate key from userId, and this class does not compare or link the two.
         */
        @SerializedName("childId")
        @Expose
        private String childId;
        @SerializedName("slabId")
        @Expose
        private String slabId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("outletName")
        @Expose
        private String outletName;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * The pincode is a String, so a value like "011001" keeps its leading zero in the JSON.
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
         * The nine String parameters go in the order userId, childId, slabId, name, outletName,
         * email, pincode, address, tokenNumber. Mixing childId and slabId would still compile and
         * send swapped ids.
         */
        public MOBILEAPPLICATION(String userId, String childId, String slabId, String name, String outletName, String email, String pincode, String address, String tokenNumber) {
            this.userId = userId;
            this.childId = childId;
            this.slabId = slabId;
            this.name = name;
            this.outletName = outletName;
            this.email = email;
            this.pincode = pincode;
            this.address = address;
            this.tokenNumber = tokenNumber;
        }

        /**
         * The getters only read back the constructor's values; no method in this class changes
         * them later.
         */
        public String getUserId() {
            return userId;
        }

        public String getChildId() {
            return childId;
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
