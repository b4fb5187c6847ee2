/*
 * Gathers a sender's details (mobileNumber, first and last name, pincode and address) together
 * with userId and tokenNumber. Gson serializes them as a nested object under the outer key. Every
 * field is a String set once by the constructor and read back only through getters, so nothing
 * here validates or reshapes the values. The registration body in remittter_reg_dto has the same
 * fields plus otp.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for dmt/GetSenderRegisterOtp: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class remitter_otp_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public remitter_otp_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("mobileNumber")
        @Expose
        private String mobileNumber;
        @SerializedName("firstName")
        @Expose
        private String firstName;
        @SerializedName("lastName")
        @Expose
        private String lastName;
        /**
         * pincode is a String, so leading zeros are kept exactly as typed when serialized.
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
         * Takes seven String parameters in the order userId, mobileNumber, firstName, lastName,
         * pincode, address, tokenNumber. Swapping firstName and lastName, for instance, compiles
         * and sends each value under the other's key.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String firstName, String lastName, String pincode, String address, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.firstName = firstName;
            this.lastName = lastName;
            this.pincode = pincode;
            this.address = address;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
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
