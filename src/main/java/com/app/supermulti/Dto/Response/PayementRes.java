package com.app.supermulti.Dto.Response;

import d6.a_2;
import d6.c_2;

/**
 * Both levels have a no-argument constructor and a full one, so an instance can be built empty and
 * filled by setters.
 */
public class PayementRes {

    @a_2 @c_2("MOBILE_APPLICATION") private MobileApplication mobileApplication;

    public PayementRes() {
    }

    public PayementRes(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public void setMobileApplication(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    /**
     * Non-static inner class. Building it outside needs an existing PayementRes: res.new
     * MobileApplication(...).
     */
    public class MobileApplication {

       @a_2 @c_2("response") private String response;
       @a_2 @c_2("Message") private String message;
       /**
        * Primitive float, so an unset balance reads 0.0 and cannot be told apart from a real zero.
        * GetUpiRes uses a boxed Float, which stays null instead.
        */
       @a_2 @c_2("currentBalance") private float currentBalance;
       @a_2 @c_2("OrderId") private String orderId;
       @a_2 @c_2("outletName") private String outletName;
       @a_2 @c_2("email") private String email;
       @a_2 @c_2("key") private String key;
       @a_2 @c_2("mobileNumber") private String mobileNumber;
       /**
        * All three amounts are Strings here, whereas GetUpiRes types total and charge as Integer.
        */
       @a_2 @c_2("TransactionAmount") private String transactionAmount;
       @a_2 @c_2("TransactionCharge") private String transactionCharge;
       @a_2 @c_2("TotalAmount") private String totalAmount;

        public MobileApplication() {
        }

        /**
         * Eleven positional arguments; after currentBalance, eight Strings follow in a row.
         * Swapping two of them, such as email and key, still compiles and silently stores each
         * value in the other field.
         */
        public MobileApplication(String response, String message, float currentBalance, String orderId, String outletName, String email, String key, String mobileNumber, String transactionAmount, String transactionCharge, String totalAmount) {
            this.response = response;
            this.message = message;
            this.currentBalance = currentBalance;
            this.orderId = orderId;
            this.outletName = outletName;
            this.email = email;
            this.key = key;
            this.mobileNumber = mobileNumber;
            this.transactionAmount = transactionAmount;
            this.transactionCharge = transactionCharge;
            this.totalAmount = totalAmount;
        }

        public float getCurrentBalance() {
            return currentBalance;
        }

        public String getEmail() {
            return email;
        }

        public String getKey() {
            return key;
        }

        public String getMessage() {
            return message;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getResponse() {
            return response;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getTransactionCharge() {
            return transactionCharge;
        }

        public void setCurrentBalance(float currentBalance) {
            this.currentBalance = currentBalance;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOutletName(String outletName) {
            this.outletName = outletName;
        }

        public void setResponse(String response) {
            this.response = response;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setTransactionAmount(String transactionAmount) {
            this.transactionAmount = transactionAmount;
        }

        public void setTransactionCharge(String transactionCharge) {
            this.transactionCharge = transactionCharge;
        }
    }


}
