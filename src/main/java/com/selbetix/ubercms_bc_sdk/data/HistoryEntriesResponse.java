/*
 * Wraps a list of HistoryResponse entries in a status, message and status-code envelope. getData
 * hands back the stored list itself, not a copy, so changes made through it alter this object;
 * statusCode is visible only through toString.
 */
package com.selbetix.ubercms_bc_sdk.data;

import java.util.List;

public class HistoryEntriesResponse {
    private  boolean status;
    private String message;
    private List<HistoryResponse> data;
    private  long statusCode;

    public List<HistoryResponse> getData() {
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
        return "HistoryResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
