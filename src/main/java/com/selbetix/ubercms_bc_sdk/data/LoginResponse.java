/*
 * Wraps a MerchantLoginData payload in the status, message and status-code envelope. getData is
 * null when the reply had no payload, and the status code has no getter, showing only in toString.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class LoginResponse {

    private  boolean status;
    private String message;
    private MerchantLoginData data;
    private  long statusCode;

    public MerchantLoginData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
