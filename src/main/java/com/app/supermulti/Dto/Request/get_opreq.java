/*
 * Sends a user id, a mobile number and a token nested as {"MOBILE_APPLICATION":{…}}. The inner
 * MOBILEAPPLICATION is created first and given to get_opreq's constructor, after which the getters
 * only read the values.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for other/OperatorCheck: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class get_opreq {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public get_opreq(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
         * mobileNumber is kept as a String, so a leading "0" or "+" is sent exactly as given. No
         * length or digit check happens here.
         */
        @SerializedName("mobileNumber")
        @Expose
        private String mobileNumber;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * The three parameters are all Strings, so their order must match userId, mobileNumber,
         * tokenNumber.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
