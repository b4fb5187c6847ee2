/*
 * Gson body for the product details call: one MobileApplication under "MOBILE_APPLICATION" with
 * the user id, product id and device id. All three are Strings set once in the constructor, with
 * no setters afterwards.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for shopping/ProductDetails: one MobileApplication entry under the key
 * "MOBILE_APPLICATION".
 */
public class GetProductDetail_Req {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public GetProductDetail_Req(MobileApplication mobileApplication) {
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
         * An id held as text, e.g. "42", sent unchanged and not checked here.
         */
        @SerializedName("productId")
        @Expose
        private String productId;
        @SerializedName("deviceId")
        @Expose
        private String deviceId;

        /**
         * The order is userId, productId, deviceId. Because all three are Strings, any swap
         * compiles unnoticed.
         */
        public MobileApplication(String userId, String productId, String deviceId) {
            this.userId = userId;
            this.productId = productId;
            this.deviceId = deviceId;
        }

        public String getUserId() {
            return userId;
        }

        public String getProductId() {
            return productId;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
