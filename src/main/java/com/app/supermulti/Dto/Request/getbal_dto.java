/*
 * Sends a user id, an isBanner flag and a token nested as {"MOBILE_APPLICATION":{…}}. The inner
 * object is built first and passed to getbal_dto's constructor, and no setters follow.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for GetBalance: one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class getbal_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getbal_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
         * isBanner is a String, not a boolean, so it is sent as quoted text such as "1" or "true",
         * and nothing restricts its values here.
         */
        @SerializedName("isBanner")
        @Expose
        private String isBanner;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * The parameter order is userId, isBanner, tokenNumber. All three are Strings, so swapping
         * two of them still compiles.
         */
        public MOBILEAPPLICATION(String userId, String isBanner, String tokenNumber) {
            this.userId = userId;
            this.isBanner = isBanner;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getIsBanner() {
            return isBanner;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
