/*
 * Holds a status flag, a message, an untyped payload and a numeric status code for a server reply.
 * Nothing in the class assigns the fields, so they stay false, null, null and 0 unless filled from
 * outside, for example by reflective deserialization. data has no getter and reaches callers only
 * through toString.
 */
package com.selbetix.ubercms_bc_sdk.data;

import java.io.Serializable;

public class GeneralResponse implements Serializable {



    private boolean status;
    private String  message;
    private Object data;
    private long statusCode;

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
        return "GeneralResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
