/*
 * Wraps a status flag, a message, a long statusCode and a CustomerDetails payload, each with a
 * getter. toString nests the payload's own text, or prints data=null when the payload is absent.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class MuthootResponse {
    private boolean status;
    private String message;
    private CustomerDetails data;
    private long statusCode;

    public CustomerDetails getData() {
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
        return "MuthootResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
