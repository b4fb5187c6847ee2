/*
 * Gson body for the product list call: one MobileApplication under "MOBILE_APPLICATION" with the
 * user id, subcategory id and device id. All three are Strings set once in the constructor, with
 * no setters afterwards.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for shopping/ProductList: one MobileApplication entry under the key
 * "MOBILE_APPLICATION".
 */
public class GetProductReq {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public GetProductReq(MobileApplication mobileApplication) {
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
         * Held as text and sent unchanged. Nothing in this class checks that it names an existing
         * subcategory.
         */
        @SerializedName("subCategoryId")
        @Expose
        private String subCategoryId;
        @SerializedName("deviceId")
        @Expose
        private String deviceId;

        /**
         * The order is userId, subCategoryId, deviceId. Because all three are Strings, a swapped
         * pair compiles without warning.
         */
        public MobileApplication(String userId, String subCategoryId, String deviceId) {
            this.userId = userId;
            this.subCategoryId = subCategoryId;
            this.deviceId = deviceId;
        }

        public String getUserId() {
            return userId;
        }

        public String getSubCategoryId() {
            return subCategoryId;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
