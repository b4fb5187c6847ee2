/*
 * Holds a detailed transaction record with agent, BC, corporate, branch and customer fields, yet
 * has only four getters: drop amount, merchant transaction id, status code and timestamp. Every
 * other field shows only through toString.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class CmsDetails {

  private String agentLoginId = null;

  private String agentLoginName = null;

  /**
   * dropAmount is a boxed Double, so an absent amount is null and unboxing it without a check
   * throws NullPointerException.
   */
  private Double dropAmount = null;

  private String corporateResponse = null;

  private String corporateRemarks = null;

  private String fingpayTransactionId = null;

  /**
   * statusCode here is a String, unlike the long statusCode on CmsApiResponse, so compare it as
   * text, not as a number.
   */
  private String statusCode = null;

  private String errorMessage = null;

  private String bcLoginId = null;

  private Double bcLatitude = null;

  private Double bcLongitude = null;

  private String bcRemarks = null;

  private String bcAddress = null;

  private String bcPhoneNumber = null;

  private String bcIpAddress = null;

  private String bcDeviceImei = null;

  private String parentName = null;

  private String branchName = null;

  private String superMerchantName = null;

  /**
   * transactionTimestamp is plain text; no parsing or zone conversion is applied.
   */
  private String transactionTimestamp = null;

  private String corporateUserId = null;

  private String corporateUserLoginId = null;

  private String branchCode = null;

  /**
   * superMerchantId and recordId are boxed Integers that stay null until filled.
   */
  private Integer superMerchantId = null;

  private Integer recordId = null;

  private String customerId = null;

  private String applicationId = null;

  private String customerName = null;

  private String merchantTxnId = null;

  public Double getDropAmount() {
    return dropAmount;
  }

  public String getMerchantTxnId() {
    return merchantTxnId;
  }

  public String getStatusCode() {
    return statusCode;
  }

  public String getTransactionTimestamp() {
    return transactionTimestamp;
  }

  /**
   * Some labels differ from the fields: recordId prints as id, customerId as custId and
   * applicationId as applId; superMerchantId is quoted though numeric, giving
   * superMerchantId='null' when unset.
   */
  @Override public String toString() {
    return "CmsResponseModel{" +
        "agentLoginId='" + agentLoginId + '\'' + ", agentLoginName='" + agentLoginName + '\''
        + ", dropAmount=" + dropAmount + ", corporateResponse='" + corporateResponse + '\''
        + ", corporateRemarks='" + corporateRemarks + '\'' + ", fingpayTransactionId='"
        + fingpayTransactionId + '\'' + ", statusCode='" + statusCode + '\'' + ", errorMessage='"
        + errorMessage + '\'' + ", bcLoginId='" + bcLoginId + '\'' + ", bcLatitude=" + bcLatitude
        + ", bcLongitude=" + bcLongitude + ", bcRemarks='" + bcRemarks + '\'' + ", bcAddress='"
        + bcAddress + '\'' + ", bcPhoneNumber='" + bcPhoneNumber + '\'' + ", bcIpAddress='"
        + bcIpAddress + '\'' + ", bcDeviceImei='" + bcDeviceImei + '\'' + ", parentName='"
        + parentName + '\'' + ", branchName='" + branchName + '\'' + ", superMerchantName='"
        + superMerchantName + '\'' + ", transactionTimestamp='" + transactionTimestamp + '\''
        + ", corporateUserId='" + corporateUserId + '\'' + ", corporateUserLoginId='"
        + corporateUserLoginId + '\'' + ", branchCode='" + branchCode + '\''
        + ", superMerchantId='" + superMerchantId + '\'' + ", id='" + recordId + '\''
        + ", custId='" + customerId + '\'' + ", applId='" + applicationId + '\''
        + ", customerName='" + customerName + '\'' + ", merchantTxnId='" + merchantTxnId + '\''
        + '}';
  }
}
