package com.selbetix.ubercms_bc_sdk.data;

/**
 * Request that confirms an item by reference id, with an integer flag and remarks set through
 * setters; toString is the only way to read it back.
 */
public class ConfirmationRequest {

  private String referenceId = null;

  private String bcLoginId = null;

  /**
   * confirmationFlag is a boxed Integer, so leaving it unset keeps null rather than 0.
   */
  private Integer confirmationFlag = null;

  private String confirmationRemarks = null;

  public void setConfirmationFlag(Integer confirmationFlag) {
    this.confirmationFlag = confirmationFlag;
  }

  public void setConfirmationRemarks(String confirmationRemarks) {
    this.confirmationRemarks = confirmationRemarks;
  }

  public void setReferenceId(String referenceId) {
    this.referenceId = referenceId;
  }

  @Override public String toString() {
    return "UberCmsBcConfirmationRequestModel{" +
        "referenceId='" + referenceId + '\'' + ", bcLoginId='" + bcLoginId + '\'' +
        ", confirmationFlag=" + confirmationFlag + ", confirmationRemarks='" + confirmationRemarks +
        '\'' + '}';
  }
}
