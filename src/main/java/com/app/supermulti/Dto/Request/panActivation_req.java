/*
 * Collects the ten text fields of a PAN activation: user id, operator id, name, PAN number,
 * Aadhaar number, address, state id, district id, pincode and token. Gson nests them under
 * "MOBILE_APPLICATION". The caller supplies every value in a single constructor call on the inner
 * class and then wraps it. No value can be changed afterward.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for billpayment/PanActivation: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class panActivation_req {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public panActivation_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("operatorId")
        @Expose
        private String operatorId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("panNumber")
        @Expose
        private String panNumber;
        @SerializedName("aadhaarNumber")
        @Expose
        private String aadhaarNumber;
        @SerializedName("address")
        @Expose
        private String address;
        /**
         * stateId and districtId are Strings, so they are sent quoted. The caller must supply the
         * ids the receiving side expects; nothing here checks that districtId belongs to stateId.
         */
        @SerializedName("stateId")
        @Expose
        private String stateId;
        @SerializedName("districtId")
        @Expose
        private String districtId;
        /**
         * The pincode is a String, so a leading zero is kept. A numeric field would drop it and
         * change the length.
         */
        @SerializedName("pincode")
        @Expose
        private String pincode;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Takes ten String parameters in a fixed order: userId, operatorId, name, panNumber,
         * aadhaarNumber, address, stateId, districtId, pincode, tokenNumber. With this many
         * same-typed arguments, a misplaced value still compiles, so call sites must follow the
         * order exactly.
         */
        public MOBILEAPPLICATION(String userId, String operatorId, String name, String panNumber, String aadhaarNumber, String address, String stateId, String districtId, String pincode, String tokenNumber) {
            this.userId = userId;
            this.operatorId = operatorId;
            this.name = name;
            this.panNumber = panNumber;
            this.aadhaarNumber = aadhaarNumber;
            this.address = address;
            this.stateId = stateId;
            this.districtId = districtId;
            this.pincode = pincode;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getName() {
            return name;
        }

        public String getPanNumber() {
            return panNumber;
        }

        public String getAadhaarNumber() {
            return aadhaarNumber;
        }

        public String getAddress() {
            return address;
        }

        public String getStateId() {
            return stateId;
        }

        public String getDistrictId() {
            return districtId;
        }

        public String getPincode() {
            return pincode;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
