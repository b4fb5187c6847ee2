/*
 * Wraps a status flag, a message, a long statusCode and a PaymentResponseModel payload, each with
 * a getter. toString nests the payload's text, or prints data=null when the payload is absent, and
 * shows statusCode=0 when it was never filled.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class PaymentResponse {
    private boolean status;
    private String message;
    private PaymentResponseModel data;
    private long statusCode;

    public PaymentResponseModel getData() {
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
        return "PaymentResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
