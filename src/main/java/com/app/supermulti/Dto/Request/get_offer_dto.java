/*
 * Gson request model whose JSON is {"MOBILE_APPLICATION": {...}} with five strings: userId,
 * mobileNumber, operatorId, stateId and tokenNumber. Its keys are those of get_dthplan_dto plus
 * stateId. The inner object is filled by constructor or setters, then passed to the outer
 * constructor, and the outer object is serialized.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class get_offer_dto
{
    /**
     * Gson writes the inner object under the key MOBILE_APPLICATION, taken from the annotation
     * rather than the field name.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;


    public get_offer_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public void setMOBILEAPPLICATION(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION  {

        @SerializedName("userId")
        @Expose
        private String userId;
        /**
         * Stored as a String, so a number with a leading zero or plus sign is sent unchanged
         * instead of being reformatted.
         */
        @SerializedName("mobileNumber")
        @Expose
        private String mobileNumber;
        @SerializedName("operatorId")
        @Expose
        private String operatorId;
        @SerializedName("stateId")
        @Expose
        private String stateId;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * All five fields start null. Any field not set afterwards is omitted from the JSON under
         * Gson's default settings.
         */
        public MOBILEAPPLICATION() {
        }

        /**
         * Parameter order is userId, mobileNumber, operatorId, stateId, tokenNumber. Since all
         * five are strings, mixing up operatorId and stateId compiles and sends each under the
         * other's key.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String operatorId, String stateId,String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.operatorId = operatorId;
            this.stateId = stateId;
            this.tokenNumber = tokenNumber;
        }

        public String getMobileNumber() {
            return mobileNumber;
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

        public void setTokenNumber(String tokenNumber) {
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public void setStateId(String stateId) {
            this.stateId = stateId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
