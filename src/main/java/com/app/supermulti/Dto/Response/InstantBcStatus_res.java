/*
 * Maps a Gson reply whose "MOBILE_APPLICATION" object carries a status message, balance, outlet
 * id, redirect and KYC values, and a nested "userDetail" object. The outer class wraps one
 * MOBILEAPPLICATION, which points to one UserDetail. A reader therefore walks
 * getMOBILEAPPLICATION() and then getUserDetail(), checking each step for null. Both inner classes
 * are non-static.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstantBcStatus_res {
    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    /**
     * This is the only constructor and it takes the inner object, so there is no no-argument
     * constructor. Gson then creates instances without running any constructor. The passed value
     * is used only when code builds the reply by hand.
     */
    public InstantBcStatus_res(MOBILEAPPLICATION mobileapplication) {
        this.mOBILEAPPLICATION = mobileapplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public void setMOBILEAPPLICATION(MOBILEAPPLICATION mOBILEAPPLICATION) {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    /**
     * A non-static inner class, so a hand-built instance needs an enclosing reply, as in reply.new
     * MOBILEAPPLICATION(). That reply's constructor in turn takes the inner object, so building
     * both by hand means passing null first and calling setMOBILEAPPLICATION afterward.
     */
    public class MOBILEAPPLICATION {

        @Expose
        @SerializedName("currentBalance")
        private Float currentBalance;
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * "outletId" is also read inside UserDetail. The two are separate fields from different
         * levels of the JSON and are not kept in step.
         */
        @Expose
        @SerializedName("outletId")
        private String outletId;
        /**
         * The keys "Redirect", "UploadKyc" and "Value" start with a capital, unlike "response" and
         * "outletId". Each must match the JSON exactly, since Gson compares keys case-sensitively.
         */
        @Expose
        @SerializedName("Redirect")
        private String redirect;
        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("UploadKyc")
        private String uploadKyc;
        @Expose
        @SerializedName("userDetail")
        private UserDetail userDetail;
        @Expose
        @SerializedName("Value")
        private String value;

        public Float getCurrentBalance() {
            return currentBalance;
        }

        public String getMessage() {
            return message;
        }

        public String getOutletId() {
            return outletId;
        }

        public String getRedirect() {
            return redirect;
        }

        public String getResponse() {
            return response;
        }

        public String getUploadKyc() {
            return uploadKyc;
        }

        public UserDetail getUserDetail() {
            return userDetail;
        }

        public String getValue() {
            return value;
        }

        public void setCurrentBalance(Float currentBalance) {
            this.currentBalance = currentBalance;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setOutletId(String outletId) {
            this.outletId = outletId;
        }

        public void setRedirect(String redirect) {
            this.redirect = redirect;
        }

        public void setResponse(String response) {
            this.response = response;
        }

        public void setUploadKyc(String uploadKyc) {
            this.uploadKyc = uploadKyc;
        }

        public void setUserDetail(UserDetail userDetail) {
            this.userDetail = userDetail;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }





   /**
    * A second non-static inner class of InstantBcStatus_res, not of MOBILEAPPLICATION, so
    * hand-built instances also need an outer reply. Every value, including pincode and userId, is
    * a string as received, so a numeric JSON pincode arrives as text.
    */
   public class UserDetail {

        @Expose
        @SerializedName("address")
        private String address;
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("outletId")
        private String outletId;
        @Expose
        @SerializedName("outletName")
        private String outletName;
        @Expose
        @SerializedName("panNumber")
        private String panNumber;
        @Expose
        @SerializedName("pincode")
        private String pincode;
        @Expose
        @SerializedName("userId")
        private String userId;

        public String getAddress() {
            return address;
        }

        public String getEmail() {
            return email;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getName() {
            return name;
        }

        public String getOutletId() {
            return outletId;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getPanNumber() {
            return panNumber;
        }

        public String getPincode() {
            return pincode;
        }

        public String getUserId() {
            return userId;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOutletId(String outletId) {
            this.outletId = outletId;
        }

        public void setOutletName(String outletName) {
            this.outletName = outletName;
        }

        public void setPanNumber(String panNumber) {
            this.panNumber = panNumber;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

    }

}
