/*
 * Maps the reply shared by mobile recharge and the bill-payment calls into one MOBILEAPPLICATION
 * holding the status, message and the transaction's details. Gson fills each field from the key
 * spelled in its SerializedName. All values are strings, so balances and amounts are kept exactly
 * as sent, and any arithmetic needs parsing by the caller. Keys absent from a given call's reply
 * leave their fields null, which matters because several calls share this one class.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of POST MobileRecharge (ApiService.rechargeMobile); POST billpayment/BillPayment
 * (ApiService.payBill); POST billpayment/ElectricityBillPay (ApiService.payElectricityBill); POST
 * billpayment/Insurance (ApiService.payInsuranceBill); POST billpayment/FastagPay
 * (ApiService.payFastagBill); POST billpayment/PostpaidBillPay (ApiService.payPostpaidBill); POST
 * billpayment/LandlineBillPay (ApiService.payLandlineBill); POST billpayment/LoanRepayment
 * (ApiService.payLoanRepayment); POST billpayment/GasBillPay (ApiService.payGasBill); POST
 * billpayment/PancardCoupon (ApiService.payPancardCoupon). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class getmobilerechargeres_dto {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MOBILEAPPLICATION mOBILEAPPLICATION;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mOBILEAPPLICATION;
    }

    public static class MOBILEAPPLICATION {

        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * A String here, where other replies use Float. A non-numeric balance therefore does not
         * break parsing and reaches the caller as text.
         */
        @Expose
        @SerializedName("currentBalance")
        private String currentBalance;
        @Expose
        @SerializedName("transactionAmount")
        private String transactionAmount;
        /**
         * A separate key from response. Nothing here derives one from the other, so a caller
         * reading the outcome has to decide which one it checks.
         */
        @Expose
        @SerializedName("rechargeStatus")
        private String rechargeStatus;
        @Expose
        @SerializedName("transactionNumber")
        private String transactionNumber;
        @Expose
        @SerializedName("accountNumber")
        private String accountNumber;
        /**
         * The SerializedName value must match the JSON key exactly, so it stays "crDrAmountt" even
         * if the Java field is renamed.
         */
        @Expose
        @SerializedName("crDrAmountt")
        private String crDrAmountt;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getRechargeStatus() {
            return rechargeStatus;
        }

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getCrDrAmountt() {
            return crDrAmountt;
        }
    }
}
