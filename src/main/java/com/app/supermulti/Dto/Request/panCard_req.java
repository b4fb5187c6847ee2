/*
 * Requests PAN card coupons by sending a user id, operator id, coupon quantity, transfer pin and
 * token under "MOBILE_APPLICATION". The inner object is built in one call and wrapped, and it
 * stays fixed after construction.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for billpayment/PancardCoupon: one MOBILEAPPLICATION entry under the key
 * "MOBILE_APPLICATION".
 */
public class panCard_req {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public panCard_req(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("operatorId")
        @Expose
        private String operatorId;
        /**
         * The quantity is text, not an int. For example, "5" is written as "couponQuantity":"5",
         * and zero, negative or non-numeric values are not rejected here.
         */
        @SerializedName("couponQuantity")
        @Expose
        private String couponQuantity;
        /**
         * The transfer pin is passed through unchanged into the JSON body.
         */
        @SerializedName("transferPin")
        @Expose
        private String transferPin;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * Takes five String parameters in the order userId, operatorId, couponQuantity,
         * transferPin, tokenNumber. Swapping quantity and pin would compile.
         */
        public MOBILEAPPLICATION(String userId, String operatorId, String couponQuantity, String transferPin, String tokenNumber) {
            this.userId = userId;
            this.operatorId = operatorId;
            this.couponQuantity = couponQuantity;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getCouponQuantity() {
            return couponQuantity;
        }

        public String getTransferPin() {
            return transferPin;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
