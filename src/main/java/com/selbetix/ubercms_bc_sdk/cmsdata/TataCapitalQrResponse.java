/*
 * Wraps a QR response model with a success flag, a message and a numeric status code, all read
 * only through getters.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

/**
 * Unlike the post-payment wrapper and its own data model, this class does not implement
 * Serializable.
 */
public class TataCapitalQrResponse {

    private boolean status;
    private String message;
    private TataCapitalQrResponseModel data;
    private long statusCode;

    public TataCapitalQrResponseModel getData() {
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
        return "TataCapitalQrResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
