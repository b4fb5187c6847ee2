/*
 * Maps the add-to-cart reply: the usual response and Message strings plus cartItemId and
 * cartCount, all as text and null when their key is missing.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST shopping/AddToCart (ApiService.addToCart). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class GetAddCartRes {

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
        @Expose
        @SerializedName("cartItemId")
        private String cartItemId;
        /**
         * Before using it as a number, parse it; Integer.parseInt throws NumberFormatException
         * when it is null or non-integer text such as "3.0".
         */
        @Expose
        @SerializedName("cartCount")
        private String cartCount;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getCartItemId() {
            return cartItemId;
        }

        public String getCartCount() {
            return cartCount;
        }
    }
}
