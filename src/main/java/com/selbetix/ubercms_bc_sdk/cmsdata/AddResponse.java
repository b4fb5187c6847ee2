package com.selbetix.ubercms_bc_sdk.cmsdata;

/**
 * data is a plain String; mobileNumber is the depositor's number the OTP went to. statusCode has no
 * getter, so it shows only through toString.
 */
public class AddResponse {
    private boolean status;
    private String message;
    private String data;
    private long statusCode;
    private String mobileNumber;

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public boolean isStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "AddResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                ", statusCode=" + statusCode +
                ", mobileNumber='" + mobileNumber + '\'' +
                '}';
    }
}
