package com.app.supermulti.Dto.Request;

import d6.a_2;
import d6.c_2;

/**
 * Same wrapper shape as the other requests, with slabId added between userId and tokenNumber.
 */
public class get_dmtslabmarginlist_dto {

        @a_2
        @c_2("MOBILE_APPLICATION")
        private MOBILEAPPLICATION mOBILEAPPLICATION;


        public get_dmtslabmarginlist_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
            this.mOBILEAPPLICATION = mOBILEAPPLICATION;
        }

        public MOBILEAPPLICATION getMOBILEAPPLICATION() {
            return mOBILEAPPLICATION;
        }

        public void setMOBILEAPPLICATION(MOBILEAPPLICATION mOBILEAPPLICATION) {
            this.mOBILEAPPLICATION = mOBILEAPPLICATION;
        }


        public static class MOBILEAPPLICATION {

            @c_2("userId")
            @a_2
            private String userId;
            /**
             * slabId is kept as a String, and no numeric check happens here.
             */
            @c_2("slabId")
            @a_2
            private String slabId;
            @c_2("tokenNumber")
            @a_2
            private String tokenNumber;

            /**
             * All three fields start null.
             */
            public MOBILEAPPLICATION() {
            }

            /**
             * Order is userId, slabId, tokenNumber. All three are Strings, so swapping slabId and
             * userId compiles and goes unnoticed.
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

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setSlabId(String slabId) {
                this.slabId = slabId;
            }

            public void setTokenNumber(String tokenNumber) {
                this.tokenNumber = tokenNumber;
            }
        }
    }
