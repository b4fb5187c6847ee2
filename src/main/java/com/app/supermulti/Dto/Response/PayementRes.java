/*
 * Maps a Gson payment reply under "MOBILE_APPLICATION" that holds status text, balance, order id,
 * contact details, a key, and the amount, charge and total. Besides being filled by Gson through
 * reflection, both classes have no-argument and all-field constructors, so a reply can also be put
 * together in code. MobileApplication is a non-static inner class, so it must be built from an
 * existing PayementRes.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayementRes {

    @Expose @SerializedName("MOBILE_APPLICATION") private MobileApplication mobileApplication;

    /**
     * The explicit no-argument constructor lets Gson and hand-written code create an empty reply
     * and fill it with setters.
     */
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

    public class MobileApplication {

       @Expose @SerializedName("response") private String response;
       @Expose @SerializedName("Message") private String message;
       /**
        * A primitive float, so a missing or JSON null "currentBalance" leaves 0.0, which cannot be
        * told apart from a real zero. The other replies use a boxed Float that stays null.
        */
       @Expose @SerializedName("currentBalance") private float currentBalance;
       @Expose @SerializedName("OrderId") private String orderId;
       @Expose @SerializedName("outletName") private String outletName;
       @Expose @SerializedName("email") private String email;
       @Expose @SerializedName("key") private String key;
       @Expose @SerializedName("mobileNumber") private String mobileNumber;
       /**
        * All three amounts are Strings here, whereas GetUpiRes maps TotalAmount and
        * TransactionCharge to Integer. A JSON 10.5 becomes the text "10.5" here, and no parsing
        * error occurs.
        */
       @Expose @SerializedName("TransactionAmount") private String transactionAmount;
       @Expose @SerializedName("TransactionCharge") private String transactionCharge;
       @Expose @SerializedName("TotalAmount") private String totalAmount;

        /**
         * Needed alongside the all-field constructor so an empty instance can still be created and
         * then filled by setters or by Gson.
         */
        public MobileApplication() {
        }

        /**
         * Arguments are positional, and every one except currentBalance is a String. Swapping two
         * of them, say orderId and outletName, still compiles, and the wrong values are stored
         * without any error.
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
