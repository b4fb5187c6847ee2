/*
 * Yields {"MOBILE_APPLICATION":{"userId":…,"stateId":…,"tokenNumber":…}} when passed through Gson.
 * The caller builds the nested MOBILEAPPLICATION with the chosen state, wraps it and serializes;
 * each different state requires new instances, as there are no setters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for aeps/GetDistrictByState: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class getdistrict_req_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getdistrict_req_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    /**
     * Static nested so it can be created before and apart from the wrapper.
     */
    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        /**
         * Held as text, so an id such as 07 keeps its leading zero, unlike a numeric field.
         */
        @SerializedName("stateId")
        @Expose
        private String stateId;
        /**
         * A null value makes Gson drop the key under its default settings.
         */
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Three Strings in a row: stateId placed in the tokenNumber slot would still compile.
         */
        public MOBILEAPPLICATION(String userId, String stateId, String tokenNumber) {
            this.userId = userId;
            this.stateId = stateId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getStateId() {
            return stateId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
