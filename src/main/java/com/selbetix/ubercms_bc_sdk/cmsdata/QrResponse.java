/*
 * Holds a server reply to a QR post: a success flag, a message, a long status code and a
 * QrPostModel in data. No setter or constructor assigns the fields, so only reflection fills them.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class QrResponse {

    private boolean status;

    private String message;

    private QrPostModel data;

    private long statusCode;

    public QrPostModel getData() {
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
        return "IciciQrResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
