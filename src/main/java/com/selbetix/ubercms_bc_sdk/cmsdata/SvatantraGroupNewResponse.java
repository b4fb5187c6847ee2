/*
 * Wraps a status flag, a message, a long statusCode and a list of
 * SvatantraDemandFetchResponseModel rows, each with a getter. getData returns the stored list
 * reference, or null when no list was set, so callers must handle null before iterating.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class SvatantraGroupNewResponse {
    private boolean status;
    private String message;
    private List<SvatantraDemandFetchResponseModel> data;
    private long statusCode;

    public List<SvatantraDemandFetchResponseModel> getData() {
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
        return "SvatantraGroupNewResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
