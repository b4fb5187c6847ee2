/*
 * Wraps a reply in a status flag, a message, a numeric status code and an
 * AdaniPaymentOtpResponseModel payload. Nothing here sets these fields, so they keep the Java
 * defaults false, null, 0 and null until they are filled from outside.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class AdaniPaymentOtpResponse {
    private boolean status;
    private String message;
    private AdaniPaymentOtpResponseModel data;
    private long statusCode;

    public AdaniPaymentOtpResponseModel getData() {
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

    @Override
    public String toString() {
        return "AdaniPaymentOtpResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
