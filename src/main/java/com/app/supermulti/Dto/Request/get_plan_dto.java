/*
 * Packs a user id, operator id, state id and token into a nested object that Gson writes under
 * "MOBILE_APPLICATION". The inner object is built first and passed to the outer constructor. After
 * construction, the values can only be read.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for other/GetPlan: one MOBILEAPPLICATION entry under the key "MOBILE_APPLICATION".
 */
public class get_plan_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public get_plan_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("operatorId")
        @Expose
        private String operatorId;
        /**
         * stateId is text, and nothing here checks it against any list of states.
         */
        @SerializedName("stateId")
        @Expose
        private String stateId;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * The four String arguments bind by position. For example, ("u1","op3","st5","tok") yields
         * {"userId":"u1","operatorId":"op3","stateId":"st5","tokenNumber":"tok"} inside the
         * wrapper.
         */
        public MOBILEAPPLICATION(String userId, String operatorId, String stateId, String tokenNumber) {
            this.userId = userId;
            this.operatorId = operatorId;
            this.stateId = stateId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getStateId() {
            return stateId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
