/*
 * Gson body for the AEPS transaction calls. The outer object holds a single MobileApplication,
 * which Gson writes under "MOBILE_APPLICATION", each field under the JSON name its @SerializedName
 * gives. Values are set only through the two constructors, since no setters exist, and every
 * value, amount included, is a String.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for BalanceInquiry, CashWithdrawal, MiniStatement, AadhaarPay: one
 * MobileApplication entry under the key "MOBILE_APPLICATION".
 */
public class AepsBalReq {

    /**
     * The wrapper key is the only JSON name that differs from its Java field name.
     */
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public AepsBalReq(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("mobileNumber")
        @Expose
        private String mobileNumber;
        @SerializedName("proceedIs")
        @Expose
        private String proceedIs;
        @SerializedName("ipAddress")
        @Expose
        private String ipAddress;
        @SerializedName("aadhaarNumber")
        @Expose
        private String aadhaarNumber;
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("serviceType")
        @Expose
        private String serviceType;
        @SerializedName("device")
        @Expose
        private String device;
        @SerializedName("pidData")
        @Expose
        private String pidData;
        @SerializedName("tokenNumber")
        @Expose
        private String tokenNumber;

        /**
         * All twelve parameters are Strings, so a swapped pair compiles without error; note that
         * longitude comes before latitude. Example: passing amount "500" with the other eleven
         * values gives a MOBILE_APPLICATION object with twelve keys.
         */
        public MobileApplication(String userId, String mobileNumber, String proceedIs, String ipAddress, String aadhaarNumber, String amount, String longitude, String latitude, String serviceType, String device, String pidData, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.proceedIs = proceedIs;
            this.ipAddress = ipAddress;
            this.aadhaarNumber = aadhaarNumber;
            this.amount = amount;
            this.longitude = longitude;
            this.latitude = latitude;
            this.serviceType = serviceType;
            this.device = device;
            this.pidData = pidData;
            this.tokenNumber = tokenNumber;
        }

        /**
         * Same order without amount, which stays unset and is left out of the JSON.
         */
        public MobileApplication(String userId, String mobileNumber, String proceedIs, String ipAddress, String aadhaarNumber, String longitude, String latitude, String serviceType, String device, String pidData, String tokenNumber) {
            // This constructor is chosen over the twelve-argument form only by its count of eleven
            // Strings. Leaving out some other argument instead of amount still compiles and moves
            // every later value one field earlier.
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.proceedIs = proceedIs;
            this.ipAddress = ipAddress;
            this.aadhaarNumber = aadhaarNumber;
            this.longitude = longitude;
            this.latitude = latitude;
            this.serviceType = serviceType;
            this.device = device;
            this.pidData = pidData;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getProceedIs() {
            return proceedIs;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public String getAadhaarNumber() {
            return aadhaarNumber;
        }

        /**
         * Null when the eleven-argument constructor was used.
         */
        public String getAmount() {
            return amount;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getServiceType() {
            return serviceType;
        }

        public String getDevice() {
            return device;
        }

        public String getPidData() {
            return pidData;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
