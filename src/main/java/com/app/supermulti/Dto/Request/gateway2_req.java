package com.app.supermulti.Dto.Request;

import d6.a_2;
import d6.c_2;

/**
 * Request body holding one MOBILE_APPLICATION entry with the five status fields. The constructor
 * stores the entry it is given, null included.
 */
public class gateway2_req
{
    @a_2
    @c_2("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    /**
     * Replaces the whole nested entry; no field is merged with the old one.
     */
    public void setMOBILEAPPLICATION(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public gateway2_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {
        @c_2("userId")
        @a_2
        private String userId;
        @c_2("status")
        @a_2
        private String status;
        @c_2("client_txn_id")
        @a_2
        private String client_txn_id;
        @c_2("cust_mobile")
        @a_2
        private String cust_mobile;
        @c_2("tokenNumber")
        @a_2
        private String tokenNumber;

        /**
         * This is the only constructor, and it takes all five values in field order. Every
         * parameter is a String, so swapped arguments such as status and client_txn_id still
         * compile; callers must keep this order.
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
