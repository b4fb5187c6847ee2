/*
 * Wraps a status flag, a message, a long statusCode and a SamastaDemandData payload, each with a
 * getter; when unset they read false, null, 0 and null.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class MidlandResponse {
    private boolean status;
    private String message;
    private SamastaDemandData data;
    private long statusCode;

    public SamastaDemandData getData() {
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
        return "MidlandResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
