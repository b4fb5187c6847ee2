/*
 * Wraps the result of posting a payment with a success flag, a message, a numeric status code and
 * one response record, all read through getters only.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.io.Serializable;

/**
 * Java serialization of this object also serializes data, and it fails with
 * NotSerializableException if that object's class is not Serializable.
 */
public class TataCapitalPostPaymentResponse implements Serializable {

    private boolean status;
    private String message;
    private TataCapitalPostPaymentRespModel data;
    private long statusCode;

    public TataCapitalPostPaymentRespModel getData() {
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
        return "TataCapitalPostPaymentResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
