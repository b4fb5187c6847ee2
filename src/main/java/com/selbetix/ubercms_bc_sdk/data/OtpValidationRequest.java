/*
 * Request for checking an OTP: reference id, fingpayTransactionId and the otp string are filled by
 * setters and read back only through toString.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class OtpValidationRequest {

  private String referenceId = null;

  private String fingpayTransactionId = null;

  private String bcLoginId = null;

  private String otp = null;

  public void setFingpayTransactionId(String fingpayTransactionId) {
    this.fingpayTransactionId = fingpayTransactionId;
  }

  public void setOtp(String otp) {
    this.otp = otp;
  }

  public void setReferenceId(String referenceId) {
    this.referenceId = referenceId;
  }

  /**
   * The otp value is printed in plain text, so logging the request writes the code out.
   */
  @Override public String toString() {
    return "UberCmsValidateOtpRequestModel{" +
        "referenceId='" + referenceId + '\'' + ", fingpayTransactionId='" + fingpayTransactionId
        + '\'' + ", bcLoginId='" + bcLoginId + '\'' + ", otp='" + otp + '\'' + '}';
  }
}
