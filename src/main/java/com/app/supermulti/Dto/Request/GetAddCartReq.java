/*
 * Gson body for adding a product to the cart: a single MobileApplication under
 * "MOBILE_APPLICATION" with user, product, quantity, colour, size and device id. All six are
 * Strings set once in the constructor, and with no setters, any change needs a new object.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for shopping/AddToCart: one MobileApplication entry under the key
 * "MOBILE_APPLICATION".
 */
public class GetAddCartReq {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public GetAddCartReq(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("productId")
        @Expose
        private String productId;
        /**
         * The quantity is sent as text, e.g. "2", and nothing in this class checks that it is a
         * positive number.
         */
        @SerializedName("quantity")
        @Expose
        private String quantity;
        @SerializedName("color")
        @Expose
        private String color;
        @SerializedName("size")
        @Expose
        private String size;
        @SerializedName("deviceId")
        @Expose
        private String deviceId;

        /**
         * The six String parameters follow the field order above. The compiler cannot tell
         * productId from deviceId if the two are swapped.
         */
        public MobileApplication(String userId, String productId, String quantity, String color, String size, String deviceId) {
            this.userId = userId;
            this.productId = productId;
            this.quantity = quantity;
            this.color = color;
            this.size = size;
            this.deviceId = deviceId;
        }

        public String getUserId() {
            return userId;
        }

        public String getProductId() {
            return productId;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getColor() {
            return color;
        }

        public String getSize() {
            return size;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
