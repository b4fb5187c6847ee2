/*
 * Read-only entry for a pending request: requester name and mobile number, appointment and request
 * times as text, amount, message, an int activeFlag and a reference id.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class PendingRequestResponse {

  private String name = null;

  private String appointmentTime = null;

  private Double amount = null;

  private String message = null;

  private String mobileNumber = null;

  private String requestedTimestamp = null;

  /**
   * activeFlag is a primitive int, so a missing value reads as 0, while amount is a boxed Double
   * and reads as null.
   */
  private int activeFlag = 0;

  /**
   * A String, of the same type as the referenceId taken by the ConfirmationRequest and
   * OtpValidationRequest setters.
   */
  private String referenceId = null;

  public int getActiveFlag() {
    return activeFlag;
  }

  public Double getAmount() {
    return amount;
  }

  public String getAppointmentTime() {
    return appointmentTime;
  }

  public String getMessage() {
    return message;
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

  public String getRequestedTimestamp() {
    return requestedTimestamp;
  }

  @Override public String toString() {
    return "UberCmsBcPedingReqResponseModel{" +
        "name='" + name + '\'' + ", appointmentTime='" + appointmentTime + '\'' + ", amount="
        + amount + ", message='" + message + '\'' + ", mobileNumber='" + mobileNumber + '\''
        + ", requestedTimestamp='" + requestedTimestamp + '\'' + ", activeFlag=" + activeFlag
        + ", referenceId='" + referenceId + '\'' + '}';
  }
}
