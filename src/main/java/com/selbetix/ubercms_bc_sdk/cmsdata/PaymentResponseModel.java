/*
 * Holds one payment transaction record with agent and login details, a drop amount, coordinates,
 * branch, customer and identifier fields. All 29 fields are private and have no setters, so only
 * reflection fills them. Eight of them have getters: the agent and BC login ids, customer name,
 * drop amount, both transaction ids, super-merchant name and timestamp.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class PaymentResponseModel {

    private String agentLoginId;
    private String agentLoginName;
    /**
     * Boxed Double, so an absent amount is null; unboxing getDropAmount() for arithmetic or for
     * formatting as a primitive throws NullPointerException.
     */
    private Double dropAmount;
    private String corporateResponse;
    private String corporateRemarks;
    private String fingpayTransactionId;
    /**
     * Held as a String here, unlike the long statusCode of the response envelope classes, so
     * comparisons must be textual, for example "200".equals(statusCode) rather than == 200.
     */
    private String statusCode;
    private String errorMessage;
    private String bcLoginId;
    private Double bcLatitude;
    private Double bcLongitude;
    private String bcRemarks;
    private String bcAddress;
    private String bcPhoneNumber;
    private String bcIpAddress;
    private String bcDeviceImei;
    private String parentName;
    private String branchName;
    private String superMerchantName;
    /**
     * Kept as raw text with no parsing, so its format is whatever the source supplied; callers
     * that sort or display it must parse it themselves.
     */
    private String transactionTimestamp;
    private String corporateUserId;
    private String corporateUserLoginId;
    private String branchCode;
    private String custId;
    private String applId;
    private String customerName;
    private Integer superMerchantId;
    private Integer id;
    /**
     * A second transaction identifier kept alongside the other one; both are plain strings with no
     * format check.
     */
    private String merchantTxnId;

    public String getAgentLoginId() {
        return agentLoginId;
    }

    public String getBcLoginId() {
        return bcLoginId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public Double getDropAmount() {
        return dropAmount;
    }

    public String getFingpayTransactionId() {
        return fingpayTransactionId;
    }

    public String getMerchantTxnId() {
        return merchantTxnId;
    }

    public String getSuperMerchantName() {
        return superMerchantName;
    }

    public String getTransactionTimestamp() {
        return transactionTimestamp;
    }

    @Override
    public String toString() {
        // Prints all 29 fields in declaration order, with string fields quoted and null values
        // shown as null, which gives one long single-line log entry.
        return "PaymentResponseModel{" +
                "agentLoginId='" + agentLoginId + '\'' +
                ", agentLoginName='" + agentLoginName + '\'' +
                ", dropAmount=" + dropAmount +
                ", corporateResponse='" + corporateResponse + '\'' +
                ", corporateRemarks='" + corporateRemarks + '\'' +
                ", fingpayTransactionId='" + fingpayTransactionId + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", bcRemarks='" + bcRemarks + '\'' +
                ", bcAddress='" + bcAddress + '\'' +
                ", bcPhoneNumber='" + bcPhoneNumber + '\'' +
                ", bcIpAddress='" + bcIpAddress + '\'' +
                ", bcDeviceImei='" + bcDeviceImei + '\'' +
                ", parentName='" + parentName + '\'' +
                ", branchName='" + branchName + '\'' +
                ", superMerchantName='" + superMerchantName + '\'' +
                ", transactionTimestamp='" + transactionTimestamp + '\'' +
                ", corporateUserId='" + corporateUserId + '\'' +
                ", corporateUserLoginId='" + corporateUserLoginId + '\'' +
                ", branchCode='" + branchCode + '\'' +
                ", custId='" + custId + '\'' +
                ", applId='" + applId + '\'' +
                ", customerName='" + customerName + '\'' +
                ", superMerchantId=" + superMerchantId +
                ", id=" + id +
                ", merchantTxnId='" + merchantTxnId + '\'' +
                '}';
    }
}
