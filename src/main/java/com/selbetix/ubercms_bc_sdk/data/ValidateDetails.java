/*
 * Read-only validation result: transaction id, name, drop amount, reference id, a flag for showing
 * denominations and a mobile number, each with a getter.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class ValidateDetails {

  private String fingPayTransactionId = null;

  private String name = null;

  /**
   * dropAmount is a boxed Double and stays null until filled.
   */
  private Double dropAmount = null;

  private String referenceId = null;

  /**
   * showDenominationsFlag is a boxed Integer, so test it for null before comparing it with an int,
   * or unboxing throws NullPointerException.
   */
  private Integer showDenominationsFlag = null;

  private String mobileNumber = null;

  public Double getDropAmount() {
    return dropAmount;
  }

  public String getFingPayTransactionId() {
    return fingPayTransactionId;
  }

  public String getMobileNumber() {
    return mobileNumber;
  }

  public String getName() {
    return name;
  }

  public String getReferenceId() {
    return referenceId;
  }

  public Integer getShowDenominationsFlag() {
    return showDenominationsFlag;
  }

  @Override public String toString() {
    return "UberCmsValidateResponseModel{" +
        "fingPayTransactionId='" + fingPayTransactionId + '\'' + ", name='" + name + '\''
        + ", dropAmount=" + dropAmount + ", referenceId='" + referenceId + '\''
        + ", showDenominationsFlag=" + showDenominationsFlag + ", mobileNumber='" + mobileNumber
        + '\'' + '}';
  }
}
