package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Same nested shape as get_dthplan_dto. The two are separate types, so one cannot be passed where
 * the other is expected.
 */
public class get_infodth_dto {

        @Expose
        @SerializedName("MOBILE_APPLICATION")
        private MOBILEAPPLICATION mOBILEAPPLICATION;

        public get_infodth_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
            this.mOBILEAPPLICATION = mOBILEAPPLICATION;
        }

        public MOBILEAPPLICATION getMOBILEAPPLICATION() {
            return mOBILEAPPLICATION;
        }

        /**
         * Replaces the whole nested entry; nothing from the old one is kept.
         */
        public void setMOBILEAPPLICATION(MOBILEAPPLICATION mOBILEAPPLICATION) {
            this.mOBILEAPPLICATION = mOBILEAPPLICATION;
        }

        public static class MOBILEAPPLICATION  {

            @SerializedName("userId")
            @Expose
            private String userId;
            @SerializedName("mobileNumber")
            @Expose
            private String mobileNumber;
            @SerializedName("operatorId")
            @Expose
            private String operatorId;
            @SerializedName("tokenNumber")
            @Expose
            private String tokenNumber;

            /**
             * All four fields start null until set.
             */
            public MOBILEAPPLICATION() {
            }

            /**
             * Order is userId, mobileNumber, operatorId, tokenNumber, all Strings, so a swap
             * compiles. Null arguments are stored unchanged.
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
