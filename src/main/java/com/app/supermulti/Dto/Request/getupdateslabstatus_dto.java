/*
 * Wraps a user id, a slab id and a token number in a nested object, which Gson writes as
 * {"MOBILE_APPLICATION":{"userId":...,"slabId":...,"tokenNumber":...}}. The body carries no status
 * value of its own; the slab id is the only identifier beyond the user id.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for UpdateSlabStatus: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class getupdateslabstatus_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdateslabstatus_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("slabId")
        @Expose
        private String slabId;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Order is userId, slabId, tokenNumber, the same as the inner class of
         * getslabmarginlist_dto, so both produce identically shaped JSON from the same arguments.
         */
        public MOBILEAPPLICATION(String userId, String slabId, String tokenNumber) {
            this.userId = userId;
            this.slabId = slabId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getSlabId() {
            return slabId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
