/*
 * Builds an outgoing body: when Gson serializes a SendFingerReq, the fields of MobileApplication
 * are nested under "MOBILE_APPLICATION". The caller constructs the inner object with all eight
 * values, wraps it with the outer constructor and hands the result to Gson. The setters allow
 * values to be changed before that.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendFingerReq {
    /**
     * Written as the single top-level key, with every payload field one level below it.
     */
    @Expose @SerializedName("MOBILE_APPLICATION") private MobileApplication mobileApplication;

    public SendFingerReq(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public void setMobileApplication(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    /**
     * A static nested class, unlike the inner classes of the reply types, so new
     * SendFingerReq.MobileApplication(...) works without an outer instance.
     */
    public static class MobileApplication{
        @Expose @SerializedName("userId") private String userId;
        @Expose @SerializedName("primaryKeyId") private String primaryKeyId;
        @Expose @SerializedName("encodeFPTxnId") private String encodeFPTxnId;
        /**
         * With Gson's default settings, a null field such as remark is left out of the written
         * JSON instead of being sent as null. Calling serializeNulls() on the builder changes
         * that.
         */
        @Expose @SerializedName("remark") private String remark;
        @Expose @SerializedName("deviceResponse") private String deviceResponse;
        @Expose @SerializedName("imeiNumber") private String imeiNumber;
        @Expose @SerializedName("device") private String device;
        @Expose @SerializedName("tokenNumber") private String tokenNumber;

        /**
         * Takes eight String arguments in declaration order. Because all share one type, swapping
         * a pair such as imeiNumber and device still compiles and silently sends the wrong values.
         */
        public MobileApplication(String userId, String primaryKeyId, String encodeFPTxnId, String remark, String deviceResponse, String imeiNumber, String device, String tokenNumber) {
            this.userId = userId;
            this.primaryKeyId = primaryKeyId;
            this.encodeFPTxnId = encodeFPTxnId;
            this.remark = remark;
            this.deviceResponse = deviceResponse;
            this.imeiNumber = imeiNumber;
            this.device = device;
            this.tokenNumber = tokenNumber;
        }

        public String getDevice() {
            return device;
        }

        public String getDeviceResponse() {
            return deviceResponse;
        }

        public String getEncodeFPTxnId() {
            return encodeFPTxnId;
        }

        public String getImeiNumber() {
            return imeiNumber;
        }

        public String getPrimaryKeyId() {
            return primaryKeyId;
        }

        public String getRemark() {
            return remark;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public void setDeviceResponse(String deviceResponse) {
            this.deviceResponse = deviceResponse;
        }

        public void setEncodeFPTxnId(String encodeFPTxnId) {
            this.encodeFPTxnId = encodeFPTxnId;
        }

        public void setImeiNumber(String imeiNumber) {
            this.imeiNumber = imeiNumber;
        }

        public void setPrimaryKeyId(String primaryKeyId) {
            this.primaryKeyId = primaryKeyId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTokenNumber(String tokenNumber) {
            this.tokenNumber = tokenNumber;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
