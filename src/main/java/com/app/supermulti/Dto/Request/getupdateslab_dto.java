/*
 * Sends a slab name and a description along with a user id, a slab id and a token number, nested
 * under "MOBILE_APPLICATION" for Gson. Callers fill the inner object through its constructor and
 * wrap it in the outer class. Nothing here checks that the name is non-empty or that the slab id
 * matches anything.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for UpdateSlab: one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class getupdateslab_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdateslab_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @SerializedName("slabName")
        @Expose
        private String slabName;
        /**
         * Under Gson's default settings, a null description is dropped from the JSON rather than
         * sent as "description":null.
         */
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Order is userId, slabId, slabName, description, tokenNumber; slabId and slabName are
         * both Strings, so a swap between them compiles.
         */
        public MOBILEAPPLICATION(String userId, String slabId, String slabName, String description, String tokenNumber) {
            this.userId = userId;
            this.slabId = slabId;
            this.slabName = slabName;
            this.description = description;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getSlabId() {
            return slabId;
        }

        public String getSlabName() {
            return slabName;
        }

        public String getDescription() {
            return description;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
