/*
 * Maps the place-order reply: the status pair, the order id, and a currentBalance that, unlike the
 * other fields, Gson reads as a number into a Float.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST shopping/PlaceOrder (ApiService.placeOrder). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class GetOrderRes {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * A boxed Float, so it is null when the key is absent, and unboxing it into a float then
         * throws NullPointerException. A float keeps about seven significant digits: 16777217
         * reads back as 16777216.
         */
        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        @Expose
        @SerializedName("orderId")
        private String orderId;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
