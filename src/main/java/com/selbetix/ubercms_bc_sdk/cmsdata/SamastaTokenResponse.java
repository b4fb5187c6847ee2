/*
 * Wraps a single token demand result with a success flag, a message and a numeric status code.
 * getData returns the nested object itself, which is null when the payload had none.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SamastaTokenResponse {
    private boolean status;
    private String message;
    private SamastaTokenDemand data;
    private long statusCode;

    public SamastaTokenDemand getData() {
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
        return "SamastaTokenResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
