package com.app.supermulti.Dto.Request;

import d6.a_2;
import d6.c_2;

/**
 * Plan request whose nested entry has the same four fields and constructor order as
 * get_infodth_dto.
 */
public class get_dthplan_dto {

    @a_2
    @c_2("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;


    public get_dthplan_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @c_2("tokenNumber")
        @a_2
        private String tokenNumber;

        /**
         * Leaves userId, mobileNumber, operatorId and tokenNumber null, so the entry can be built
         * through the setters.
         */
        public MOBILEAPPLICATION() {
        }

        /**
         * Parameter order is userId, mobileNumber, operatorId, tokenNumber. All are Strings, so
         * the compiler does not catch a mixed-up mobileNumber and operatorId.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String operatorId, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.operatorId = operatorId;
            this.tokenNumber = tokenNumber;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getOperatorId() {
            return operatorId;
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

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
