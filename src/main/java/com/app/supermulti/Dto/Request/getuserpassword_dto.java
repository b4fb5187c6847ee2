/*
 * Wraps a user id, a child id and a token into the JSON shape
 * {"MOBILE_APPLICATION":{"userId":…,"childId":…,"tokenNumber":…}} when Gson serializes it. Callers
 * build the inner MOBILEAPPLICATION first and pass it to the outer constructor. Neither class has
 * setters, so the values are fixed once constructed.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for GenerateUserPassword: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class getuserpassword_dto {

    /**
     * SerializedName sets the wire key. Expose only takes effect when the Gson instance is built
     * with excludeFieldsWithoutExposeAnnotation; in that setup, a field without it would be left
     * out of the body.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getuserpassword_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("childId")
        @Expose
        private String childId;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * The three parameters are all Strings, so swapping childId and userId still compiles and
         * silently sends each value under the other key.
         */
        public MOBILEAPPLICATION(String userId, String childId, String tokenNumber) {
            this.userId = userId;
            this.childId = childId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getChildId() {
            return childId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
