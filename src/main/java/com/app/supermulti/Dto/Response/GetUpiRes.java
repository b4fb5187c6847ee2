/*
 * Models a Gson-mapped reply whose values all sit under one top-level "MOBILE_APPLICATION" object.
 * GetUpiRes holds that object. MobileApplication holds the payment, contact and balance values
 * read from it. Gson fills the fields by reflection using the SerializedName keys, so the getters
 * and setters only copy values in and out.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUpiRes {

        /**
         * Stays null when the JSON has no "MOBILE_APPLICATION" key or its value is null, so
         * callers must check it before reaching into it.
         */
        @Expose @SerializedName("MOBILE_APPLICATION") private MobileApplication mobileApplication;

        public MobileApplication getMobileApplication() {
            return mobileApplication;
        }

        public void setMobileApplication(MobileApplication mobileApplication) {
            this.mobileApplication = mobileApplication;
        }


        /**
         * A non-static inner class, so each instance keeps a reference to an enclosing GetUpiRes.
         * Code that creates one by hand needs an outer instance, as in outer.new
         * MobileApplication().
         */
        public class MobileApplication {

            /**
             * A boxed Float, so an absent or null "currentBalance" stays null rather than becoming
             * 0.0. Gson also accepts a quoted number such as "12.5" here.
             */
            @Expose @SerializedName("currentBalance") private Float currentBalance;
            @Expose @SerializedName("email") private String email;
            @Expose @SerializedName("key") private String key;
            /**
             * The names passed to SerializedName mix "Message" and "OrderId" with lower-case ones like
             * "response". Keep each exactly as written rather than matching the field name.
             */
            @Expose @SerializedName("Message") private String message;
            @Expose @SerializedName("mobileNumber") private String mobileNumber;
            @Expose @SerializedName("OrderId") private String orderId;
            @Expose @SerializedName("outletName") private String outletName;
            @Expose @SerializedName("response") private String response;
            /**
             * Integer means a fractional JSON value such as 10.5 makes Gson throw a
             * JsonSyntaxException for the whole reply, while 10 or 10.0 both map to 10.
             * TransactionAmount beside it is a String and takes any text.
             */
            @Expose @SerializedName("TotalAmount") private Integer totalAmount;
            @Expose @SerializedName("TransactionAmount") private String transactionAmount;
            /**
             * The same Integer rule as TotalAmount applies: a value like 2.5 fails parsing. The
             * three amount fields therefore cannot be treated as one numeric type without
             * converting them first.
             */
            @Expose @SerializedName("TransactionCharge") private Integer transactionCharge;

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
