/*
 * Envelope for a reply whose payload is a CmsDetails record, next to a success flag, a message and
 * a long status code, read through getters only.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class CmsApiResponse {

  private boolean status = false;


  private String message = null;

  private CmsDetails data = null;

  /**
   * This statusCode is a long, while CmsDetails carries its own statusCode as a String.
   */
  private long statusCode = 0;

  public CmsDetails getData() {
    return data;
  }

  public String getMessage() {
    return message;
  }

  public long getStatusCode() {
    return statusCode;
  }

  public boolean isStatus() {
    return status;
  }

  @Override public String toString() {
    return "CmsResponse{" +
        "status=" + status + ", message='" + message + '\'' + ", data=" + data + ", statusCode="
        + statusCode + '}';
  }
}
