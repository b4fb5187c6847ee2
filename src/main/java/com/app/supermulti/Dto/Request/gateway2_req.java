/*
 * Describes, for Gson, a request body of the form {"MOBILE_APPLICATION": {...}} whose inner object
 * holds five string entries: userId, status, client_txn_id, cust_mobile and tokenNumber. A caller
 * builds the inner object with its constructor and passes it to the outer constructor. Serializing
 * the outer object then nests every inner field under that one key.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class gateway2_req
{
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public void setMOBILEAPPLICATION(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public gateway2_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    /**
     * Every field here is a String, so values such as a phone number or transaction id are written
     * as quoted JSON strings, exactly as given.
     */
    public static class MOBILEAPPLICATION {
        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("client_txn_id")
        @Expose
        private String client_txn_id;
        @SerializedName("cust_mobile")
        @Expose
        private String cust_mobile;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * No empty constructor exists, so all five values are supplied here. All parameters are
         * strings, so swapped arguments still compile and are sent under the wrong keys. Under
         * Gson's default settings, a null argument leaves that key out.
         */
        public MOBILEAPPLICATION(String userId, String status, String client_txn_id, String cust_mobile, String tokenNumber) {
            this.userId = userId;
            this.status = status;
            this.client_txn_id = client_txn_id;
            this.cust_mobile = cust_mobile;
            this.tokenNumber = tokenNumber;
        }

        public String getClient_txn_id() {
            return client_txn_id;
        }

        public String getCust_mobile() {
            return cust_mobile;
        }

        public String getStatus() {
            return status;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public void setClient_txn_id(String client_txn_id) {
            this.client_txn_id = client_txn_id;
        }

        public void setCust_mobile(String cust_mobile) {
            this.cust_mobile = cust_mobile;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTokenNumber(String tokenNumber) {
            this.tokenNumber = tokenNumber;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

}
