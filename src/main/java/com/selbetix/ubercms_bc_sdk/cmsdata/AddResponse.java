package com.selbetix.ubercms_bc_sdk.cmsdata;

/**
 * data is a plain String. statusCode has no getter, so it shows only through toString.
 */
public class AddResponse {
    private boolean status;
    private String message;
    private String data;
    private long statusCode;

    public String getData() {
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
        return "AddResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                ", statusCode=" + statusCode +
                '}';
    }
}
