package com.app.supermulti.Dto.Request;

import d6.a_2;
import d6.c_2;

/**
 * Wraps one MOBILE_APPLICATION entry. The nested object is held by reference, so later setter
 * calls on it also change this request.
 */
public class getBillPayment_req_dto {

    @a_2
    @c_2("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;


    public getBillPayment_req_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @c_2("operatorType")
        @a_2
        private String operatorType;
        @c_2("tokenNumber")
        @a_2
        private String tokenNumber;

        /**
         * Leaves all three fields null until the setters are called.
         */
        public MOBILEAPPLICATION() {
        }

        /**
         * Argument order is userId, operatorType, tokenNumber. All three are Strings, so a swap is
         * not caught at compile time.
         */
        public MOBILEAPPLICATION(String userId, String operatorType,String tokenNumber) {
            this.userId = userId;
            this.operatorType = operatorType;
            this.tokenNumber = tokenNumber;
        }

        public String getOperatorType() {
            return operatorType;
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

        public void setOperatorType(String operatorType) {
            this.operatorType = operatorType;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

    }
}
