/*
 * Wraps one HeroEmpDetailModel in the same status, message and status-code envelope as
 * GeneralResponse. getData returns the stored reference, or null when the reply carried no record,
 * so callers should check isStatus and null before reading it.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class HeroResponse {
    private  boolean status;
    private String message;
    private HeroEmpDetailModel data;
    private  long statusCode;

    public HeroEmpDetailModel getData() {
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
        return "HeroResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
