/*
 * Collects userId, deviceId, transferPin and tokenNumber into one nested object that cannot change
 * after construction. The outer class adds no data of its own; it only supplies the outer JSON
 * level that Gson writes.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for shopping/PlaceOrder: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class placeorder_req_dto {

    /**
     * A null nested object is left out under Gson's default settings, which leaves the outer JSON
     * object empty.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public placeorder_req_dto(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("deviceId")
        @Expose
        private String deviceId;
        @SerializedName("transferPin")
        @Expose
        private String transferPin;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Parameter order must be userId, deviceId, transferPin, tokenNumber. All are Strings, so
         * the compiler cannot catch a swapped deviceId and transferPin.
         */
        public MOBILEAPPLICATION(String userId, String deviceId, String transferPin, String tokenNumber) {
            this.userId = userId;
            this.deviceId = deviceId;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getTransferPin() {
            return transferPin;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
