/*
 * Envelope for a validation reply with a ValidateDetails payload, a success flag and a message;
 * statusCode is read only through toString.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class ValidateApiResponse {

  private boolean status = false;


  private String message = null;

  private ValidateDetails data = null;

  private long statusCode = 0;

  public ValidateDetails getData() {
    return data;
  }

  public String getMessage() {
    return message;
  }

  public boolean isStatus() {
    return status;
  }

  /**
   * A missing payload prints as data=null.
   */
  @Override public String toString() {
    return "ValidateResponse{" +
        "status=" + status + ", message='" + message + '\'' + ", data=" + data + ", statusCode="
        + statusCode + '}';
  }
}
