package com.app.supermulti.Dto.Request;

import d6.a_2;
import d6.c_2;

/**
 * Holds only userId and tokenNumber inside MOBILE_APPLICATION. Replacing the entry through the
 * setter discards the old one entirely.
 */
public class get_InstantBcStatus_req {
    @a_2
    @c_2("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;


    public get_InstantBcStatus_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @c_2("tokenNumber")
        @a_2
        private String tokenNumber;

        /**
         * Both fields start null until set.
         */
        public MOBILEAPPLICATION() {
        }

        /**
         * Both parameters are Strings, so a swapped userId and tokenNumber compiles unnoticed.
         * Keep this order.
         */
        public MOBILEAPPLICATION(String userId, String tokenNumber) {
            this.userId = userId;
            this.tokenNumber = tokenNumber;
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

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
