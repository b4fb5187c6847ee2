/*
 * Wraps a status flag, a message and an AmulResponseData payload together with a statusCode.
 * statusCode has no getter here, so it shows only in toString output, as statusCode=0 when it was
 * never filled.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class AmulResponse {
    private boolean status;
    private String message;
    private AmulResponseData data;
    private long statusCode;

    public AmulResponseData getData() {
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
        return "AmulResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
