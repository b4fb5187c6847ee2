/*
 * Wraps a message, a long statusCode and a SvatantraPaymentRequestFromDeviceDataModel payload. It
 * has no getter for its boolean status, so that flag shows only in toString.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SvatantraInitiateResnewModel {
    private boolean status;
    private String message;
    private SvatantraPaymentRequestFromDeviceDataModel data;
    private long statusCode;

    public SvatantraPaymentRequestFromDeviceDataModel getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "SvatantraInitiateResnewModel{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
