package com.app.supermulti.Dto.Response;

import d6.a_2;
import d6.c_2;

/**
 * Wrapper holding one payload under the name "MOBILE_APPLICATION". The field stays null until it
 * is set, so check it before reading the nested values.
 */
public class GetUpiRes {

        @a_2 @c_2("MOBILE_APPLICATION") private MobileApplication mobileApplication;

        public MobileApplication getMobileApplication() {
            return mobileApplication;
        }

        public void setMobileApplication(MobileApplication mobileApplication) {
            this.mobileApplication = mobileApplication;
        }


        /**
         * Non-static inner class, so each instance keeps a reference to an enclosing GetUpiRes.
         * Code outside this class must create it with outer.new MobileApplication().
         */
        public class MobileApplication {

            /**
             * Boxed Float, so a balance that is never set stays null. Unboxing it into a float
             * then throws NullPointerException.
             */
            @a_2 @c_2("currentBalance") private Float currentBalance;
            @a_2 @c_2("email") private String email;
            @a_2 @c_2("key") private String key;
            /**
             * The names passed to c_2 mix "Message" and "OrderId" with lower-case ones like
             * "response". Keep each exactly as written rather than matching the field name.
             */
            @a_2 @c_2("Message") private String message;
            @a_2 @c_2("mobileNumber") private String mobileNumber;
            @a_2 @c_2("OrderId") private String orderId;
            @a_2 @c_2("outletName") private String outletName;
            @a_2 @c_2("response") private String response;
            /**
             * The three amounts use different types: total and charge are Integer, the transaction
             * amount is String. PayementRes uses String for all three, so moving values between
             * the two needs parsing.
             */
            @a_2 @c_2("TotalAmount") private Integer totalAmount;
            @a_2 @c_2("TransactionAmount") private String transactionAmount;
            @a_2 @c_2("TransactionCharge") private Integer transactionCharge;

            public Float getCurrentBalance() {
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

            public Integer getTotalAmount() {
                return totalAmount;
            }

            public String getTransactionAmount() {
                return transactionAmount;
            }

            public Integer getTransactionCharge() {
                return transactionCharge;
            }

            public void setCurrentBalance(Float currentBalance) {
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

            public void setTotalAmount(Integer totalAmount) {
                this.totalAmount = totalAmount;
            }

            public void setTransactionAmount(String transactionAmount) {
                this.transactionAmount = transactionAmount;
            }

            public void setTransactionCharge(Integer transactionCharge) {
                this.transactionCharge = transactionCharge;
            }
        }

    }
