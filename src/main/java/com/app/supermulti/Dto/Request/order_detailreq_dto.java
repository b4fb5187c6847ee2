/*
 * Asks for one order's details by sending a user id, a service id and a token under
 * "MOBILE_APPLICATION". The inner object is built first and then wrapped, and neither object has
 * setters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for shopping/MyOrderDetail: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class order_detailreq_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public order_detailreq_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        /**
         * The service id is the only selector in the body. Its String form is sent unchanged.
         */
        @SerializedName("serviceId")
        @Expose
        private String serviceId;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Parameter order is userId, serviceId, tokenNumber. Being all Strings, they can be
         * swapped without a compile error.
         */
        public MOBILEAPPLICATION(String userId, String serviceId, String tokenNumber) {
            this.userId = userId;
            this.serviceId = serviceId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
