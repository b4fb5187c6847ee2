package com.app.supermulti.Dto.Response;

import d6.a_2;
import d6.c_2;

/**
 * The only constructor takes the payload, so every new InstantBcStatus_res(...) must pass a
 * MOBILEAPPLICATION, even if it is null.
 */
public class InstantBcStatus_res {
    @a_2
    @c_2("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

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
     * Non-static inner class. Creating it outside needs an enclosing instance: outer.new
     * MOBILEAPPLICATION().
     */
    public class MOBILEAPPLICATION {

        /**
         * Boxed Float: an unset balance is null, not 0.
         */
        @a_2
        @c_2("currentBalance")
        private Float currentBalance;
        @a_2
        @c_2("Message")
        private String message;
        /**
         * outletId also exists in UserDetail. The two are separate fields, and nothing here keeps
         * them equal.
         */
        @a_2
        @c_2("outletId")
        private String outletId;
        @a_2
        @c_2("Redirect")
        private String redirect;
        @a_2
        @c_2("response")
        private String response;
        @a_2
        @c_2("UploadKyc")
        private String uploadKyc;
        /**
         * UserDetail is declared beside MOBILEAPPLICATION in the outer class, not inside it. Both
         * therefore need an enclosing InstantBcStatus_res.
         */
        @a_2
        @c_2("userDetail")
        private UserDetail userDetail;
        @a_2
        @c_2("Value")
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
    * Every field is a String, so pincode and panNumber keep leading zeros and letters that a
    * numeric type would lose.
    */
   public class UserDetail {

        @a_2
        @c_2("address")
        private String address;
        @a_2
        @c_2("email")
        private String email;
        @a_2
        @c_2("mobileNumber")
        private String mobileNumber;
        @a_2
        @c_2("name")
        private String name;
        @a_2
        @c_2("outletId")
        private String outletId;
        @a_2
        @c_2("outletName")
        private String outletName;
        @a_2
        @c_2("panNumber")
        private String panNumber;
        @a_2
        @c_2("pincode")
        private String pincode;
        @a_2
        @c_2("userId")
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
