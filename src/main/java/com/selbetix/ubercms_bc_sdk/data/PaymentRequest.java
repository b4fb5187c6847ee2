/*
 * Payment request assembled through setters: amount as text, depositor mobile number and name, an
 * fpPkId and optional coordinates; toString prints every field.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class PaymentRequest {

  private Integer merchantId = null;

  /**
   * amount is a String, so the caller chooses its format, for example "150.50"; no numeric check
   * happens here.
   */
  private String amount = null;

  private String depositorMobileNumber = null;

  private String requestRemarks = null;

  private String depositorName = null;

  /**
   * fpPkId is an Integer like BillDetails.getFpPkId(), so that value can be passed straight to
   * setFpPkId, null included.
   */
  private Integer fpPkId = null;

  /**
   * Boxed coordinates stay null when the location is unknown.
   */
  private Double latitude = null;

  private Double longitude = null;

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setDepositorMobileNumber(String depositorMobileNumber) {
    this.depositorMobileNumber = depositorMobileNumber;
  }

  public void setDepositorName(String depositorName) {
    this.depositorName = depositorName;
  }

  public void setFpPkId(Integer fpPkId) {
    this.fpPkId = fpPkId;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  @Override public String toString() {
    return "AdaniGasPaymentRequestData{" +
        "merchantId=" + merchantId + ", amount='" + amount + '\'' + ", depositorMobileNumber='"
        + depositorMobileNumber + '\'' + ", requestRemarks='" + requestRemarks + '\''
        + ", depositorName='" + depositorName + '\'' + ", fpPkId=" + fpPkId + ", latitude="
        + latitude + ", longitude=" + longitude + '}';
  }
}
