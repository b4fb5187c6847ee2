/*
 * Gson body for listing cart items: one MobileApplication under "MOBILE_APPLICATION" carrying only
 * the user id and device id, both Strings fixed when the object is built.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for shopping/CartItems: one MobileApplication entry under the key
 * "MOBILE_APPLICATION".
 */
public class GetCartReq {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public GetCartReq(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("deviceId")
        @Expose
        private String deviceId;

        /**
         * Both parameters are Strings, so swapping userId and deviceId compiles and sends each
         * value under the other's key.
         */
        public MobileApplication(String userId, String deviceId) {
            this.userId = userId;
            this.deviceId = deviceId;
        }

        public String getUserId() {
            return userId;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
