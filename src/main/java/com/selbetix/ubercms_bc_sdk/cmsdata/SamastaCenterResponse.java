/*
 * Wraps the list of center loan rows with a success flag, a message and a numeric status code.
 * getData returns the stored list itself, which is null when the payload carried none.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class SamastaCenterResponse {
    private boolean status;
    private String message;
    private List<SamastaCenterData> data;
    private long statusCode;

    public List<SamastaCenterData> getData() {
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
        return "SamastaCenterResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
