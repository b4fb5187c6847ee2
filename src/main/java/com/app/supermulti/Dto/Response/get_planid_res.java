/*
 * Gson reads the PAN detail reply into one envelope with a status, a message, a numeric balance
 * and strings for isTransferPin, registrationForm, the operator and service amount, and the coupon
 * operator and amount. Only currentBalance is parsed as a number; every other value comes back as
 * the server sent it.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST billpayment/PanIdDetail (ApiService.getPanIdDetails). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class get_planid_res {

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
        @SerializedName("currentBalance")
        private Float currentBalance;
        @Expose
        @SerializedName("isTransferPin")
        private String isTransferPin;
        @Expose
        @SerializedName("registrationForm")
        private String registrationForm;
        @Expose
        @SerializedName("operatorId")
        private String operatorId;
        @Expose
        @SerializedName("serviceAmount")
        private String serviceAmount;
        @Expose
        @SerializedName("couponOperatorId")
        private String couponOperatorId;
        @Expose
        @SerializedName("couponAmount")
        private String couponAmount;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getIsTransferPin() {
            return isTransferPin;
        }

        public String getRegistrationForm() {
            return registrationForm;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getServiceAmount() {
            return serviceAmount;
        }

        public String getCouponOperatorId() {
            return couponOperatorId;
        }

        public String getCouponAmount() {
            return couponAmount;
        }
    }
}
