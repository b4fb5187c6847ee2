/*
 * Gson body for changing a cart quantity: one MobileApplication under "MOBILE_APPLICATION" naming
 * the user, the cart item, an action and the device id. All four are Strings fixed in the
 * constructor, with no setters afterwards.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for shopping/ChangeQuantity: one MobileApplication entry under the key
 * "MOBILE_APPLICATION".
 */
public class GetQuantityReq {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public GetQuantityReq(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @SerializedName("userId")
        @Expose
        private String userId;
        /**
         * The cart item id is held as text and passed through unchanged.
         */
        @SerializedName("cartItemId")
        @Expose
        private String cartItemId;
        /**
         * Any String is accepted here; nothing in this class limits action to particular values.
         */
        @SerializedName("action")
        @Expose
        private String action;
        @SerializedName("deviceId")
        @Expose
        private String deviceId;

        /**
         * The order is userId, cartItemId, action, deviceId. Because all four are Strings,
         * swapping cartItemId and action compiles and sends each under the other's key.
         */
        public MobileApplication(String userId, String cartItemId, String action, String deviceId) {
            this.userId = userId;
            this.cartItemId = cartItemId;
            this.action = action;
            this.deviceId = deviceId;
        }

        public String getUserId() {
            return userId;
        }

        public String getCartItemId() {
            return cartItemId;
        }

        public String getAction() {
            return action;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
