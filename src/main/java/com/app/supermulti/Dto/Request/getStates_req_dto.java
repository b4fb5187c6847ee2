/*
 * Gson request body that nests two strings, userId and tokenNumber, under the single key
 * MOBILE_APPLICATION. The inner object is built by its constructor, or empty and filled by
 * setters. It is then wrapped by the outer constructor, and serializing the outer object yields
 * the nested JSON.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class getStates_req_dto
{
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;


    public getStates_req_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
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
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * If both fields stay null, Gson's default settings write MOBILE_APPLICATION as an empty
         * object {}.
         */
        public MOBILEAPPLICATION() {
        }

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
