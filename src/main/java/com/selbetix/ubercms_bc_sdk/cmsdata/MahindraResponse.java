/*
 * Wraps a status flag, a message, a long statusCode and an EmployeeDetails payload, each exposed
 * by a getter. statusCode is a primitive long, so it reads 0 rather than null when it was never
 * set.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class MahindraResponse {
    private boolean status;
    private String message;
    private EmployeeDetails data;
    private long statusCode;

    public EmployeeDetails getData() {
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
        return "MahindraResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
