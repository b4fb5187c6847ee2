/*
 * Sends a user id, slab name, description and token nested under "MOBILE_APPLICATION". The inner
 * MOBILEAPPLICATION is created first and wrapped by getaddslab_dto. After that, the getters only
 * read the values.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for AddSlab: one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class getaddslab_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getaddslab_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("slabName")
        @Expose
        private String slabName;
        /**
         * description is free text. A null value is, with Gson's defaults, omitted from the JSON
         * rather than sent as null.
         */
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * The four String parameters follow the field order, so passing slabName and description
         * the wrong way round compiles silently.
         */
        public MOBILEAPPLICATION(String userId, String slabName, String description, String tokenNumber) {
            this.userId = userId;
            this.slabName = slabName;
            this.description = description;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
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
