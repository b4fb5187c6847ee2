/*
 * Uses the same envelope as HistoryEntriesResponse but carries a list of PendingRequestResponse
 * items. getData returns the stored list without copying and is null when no list was filled;
 * statusCode has no getter and appears only in toString.
 */
package com.selbetix.ubercms_bc_sdk.data;

import java.util.List;

public class HistoryResponse2 {
    private  boolean status;
    private String message;
    private List<PendingRequestResponse> data;
    private  long statusCode;

    public List<PendingRequestResponse> getData() {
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
