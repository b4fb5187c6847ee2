/*
 * Gson request model whose JSON is {"MOBILE_APPLICATION": {"userId", "slabId", "tokenNumber"}}.
 * All three values are strings, so a numeric slab id is sent quoted. The inner object is filled by
 * its constructor or setters and then wrapped by the outer constructor before serialization.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class get_dmtslabmarginlist_dto {

        /**
         * Holds the inner object that Gson writes under the key MOBILE_APPLICATION. The outer type
         * has no other content.
         */
        @Expose
        @SerializedName("MOBILE_APPLICATION")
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

            @SerializedName("userId")
            @Expose
            private String userId;
            @SerializedName("slabId")
            @Expose
            private String slabId;
            @SerializedName("tokenNumber")
            @Expose
            private String tokenNumber;

            /**
             * Creates the object with every field null. Call the setters before wrapping it if
             * those keys must appear in the JSON.
             */
            public MOBILEAPPLICATION() {
            }

            /**
             * Parameters go in the order userId, slabId, tokenNumber. They are all strings, so a
             * misordered call compiles and sends, say, the slab id under userId.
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
