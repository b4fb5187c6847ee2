/*
 * Wraps a list of corporate master entries with a success flag, a message and a numeric status
 * code. getData returns the stored list reference itself, which is null when the payload carried
 * no data.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class CorporateMasterResponse {

    private boolean status;
    private String message;
    private List<CorporateMasterModel> data;
    private long statusCode;

    public List<CorporateMasterModel> getData() {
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
        return "CorporateMasterResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
