/*
 * Holds a response envelope made of a success flag, a message, a numeric status code and one
 * customer record. Every field is private and has only a getter, so values come from
 * reflection-based mapping or stay at their Java defaults.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class BajajCustomerResponse {

    private boolean status;
    private String message;
    private BajajCustomerResponseModel data;
    private long statusCode;

    public BajajCustomerResponseModel getData() {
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
        return "BajajCustomerResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
