/*
 * Read-only record of one cash deposit: utr, date, amount, slip number, stop, customer, hierarchy
 * and retailer codes, denomination text, depositor mobile and merchant ids; each field has a
 * getter and toString lists every one.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class CashDepositionDetails {

  private String utr = null;

  /**
   * transactionDate stays plain text; no date parsing or time zone handling happens in this class.
   */
  private String transactionDate = null;

  /**
   * amount is a boxed Double, so null means absent, and auto-unboxing it to double while null
   * throws NullPointerException.
   */
  private Double amount = null;

  private String depositSlipNumber = null;

  private String stopId = null;

  private String customerCode = null;

  private String hierarchyCode = null;

  /**
   * denominationDetails is a single String, not a DenominationsDetails object, so any breakdown
   * has to be parsed by the caller.
   */
  private String denominationDetails = null;

  private String depositorMobileNumber = null;

  private String retailerCode = null;

  private String customerId = null;

  private String merchantLoginId = null;

  private String fingpayTransactionId = null;

  public Double getAmount() {
    return amount;
  }

  public String getCustomerCode() {
    return customerCode;
  }

  public String getCustomerId() {
    return customerId;
  }

  public String getDenominationDetails() {
    return denominationDetails;
  }

  public String getDepositSlipNumber() {
    return depositSlipNumber;
  }

  public String getDepositorMobileNumber() {
    return depositorMobileNumber;
  }

  public String getFingpayTransactionId() {
    return fingpayTransactionId;
  }

  public String getHierarchyCode() {
    return hierarchyCode;
  }

  public String getMerchantLoginId() {
    return merchantLoginId;
  }

  public String getRetailerCode() {
    return retailerCode;
  }

  public String getStopId() {
    return stopId;
  }

  public String getTransactionDate() {
    return transactionDate;
  }

  public String getUtr() {
    return utr;
  }

  /**
   * Some labels differ from the fields (uTR, stopID, fingpayTransactionID); amount prints without
   * quotes, so an unset amount shows amount=null.
   */
  @Override public String toString() {
    return "BcCashDepositionBankResponse{" +
        "uTR='" + utr + '\'' + ", transactionDate='" + transactionDate + '\'' + ", amount="
        + amount + ", depositSlipNumber='" + depositSlipNumber + '\'' + ", stopID='" + stopId + '\''
        + ", customerCode='" + customerCode + '\'' + ", hierarchyCode='" + hierarchyCode + '\''
        + ", denominationDetails='" + denominationDetails + '\'' + ", depositorMobileNumber='"
        + depositorMobileNumber + '\'' + ", retailerCode='" + retailerCode + '\'' + ", customerId='"
        + customerId + '\'' + ", merchantLoginId='" + merchantLoginId + '\''
        + ", fingpayTransactionID='" + fingpayTransactionId + '\'' + '}';
  }
}
