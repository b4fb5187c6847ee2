package com.app.supermulti.Dto.Request;

import d6.a_2;
import d6.c_2;

/**
 * Offer request whose entry adds stateId to the fields of get_dthplan_dto.
 */
public class get_offer_dto
{
    @a_2
    @c_2("MOBILE_APPLICATION")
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

        @c_2("userId")
        @a_2
        private String userId;
        @c_2("mobileNumber")
        @a_2
        private String mobileNumber;
        @c_2("operatorId")
        @a_2
        private String operatorId;
        /**
         * stateId is a String with no format check here.
         */
        @c_2("stateId")
        @a_2
        private String stateId;
        @c_2("tokenNumber")
        @a_2
        private String tokenNumber;

        /**
         * All five fields start null until set.
         */
        public MOBILEAPPLICATION() {
        }

        /**
         * Order is userId, mobileNumber, operatorId, stateId, tokenNumber. All five are Strings,
         * so putting stateId and operatorId in the wrong slots compiles without warning.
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
