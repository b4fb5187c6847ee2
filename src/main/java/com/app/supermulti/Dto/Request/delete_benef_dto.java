/*
 * Packs a user id, sender mobile, beneficiary id and token into a nested object that Gson writes
 * under "MOBILE_APPLICATION". The inner MOBILEAPPLICATION is built first and handed to the outer
 * constructor. Neither class has setters, so values are fixed when the objects are constructed.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for dmt/DeleteBeneficiary: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class delete_benef_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public delete_benef_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    /**
     * Each of these request classes nests its own type with the simple name MOBILEAPPLICATION, so
     * code that uses two of them must qualify one, as delete_benef_dto.MOBILEAPPLICATION.
     */
    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("senderMobile")
        @Expose
        private String senderMobile;
        @SerializedName("beneficiaryId")
        @Expose
        private String beneficiaryId;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * The four String parameters bind by position. Passing the beneficiary id before the
         * sender mobile compiles and sends each value under the other's key.
         */
        public MOBILEAPPLICATION(String userId, String senderMobile, String beneficiaryId, String tokenNumber) {
            this.userId = userId;
            this.senderMobile = senderMobile;
            this.beneficiaryId = beneficiaryId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getSenderMobile() {
            return senderMobile;
        }

        public String getBeneficiaryId() {
            return beneficiaryId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
