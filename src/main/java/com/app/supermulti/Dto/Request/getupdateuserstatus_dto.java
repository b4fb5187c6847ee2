/*
 * Carries a user id, a child id, a status string and a token number under "MOBILE_APPLICATION" for
 * Gson. The caller chooses the status value. The class holds it as a plain String and enforces no
 * fixed set of values.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for UpdateUserStatus: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class getupdateuserstatus_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public getupdateuserstatus_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
         * childId and userId are separate keys, so the body carries both, and nothing here ties
         * one to the other.
         */
        @SerializedName("childId")
        @Expose
        private String childId;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Order is userId, childId, status, tokenNumber; for example, ("u1","c7","s","t1")
         * serializes to {"userId":"u1","childId":"c7","status":"s","tokenNumber":"t1"} inside
         * "MOBILE_APPLICATION".
         */
        public MOBILEAPPLICATION(String userId, String childId, String status, String tokenNumber) {
            this.userId = userId;
            this.childId = childId;
            this.status = status;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getChildId() {
            return childId;
        }

        public String getStatus() {
            return status;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
