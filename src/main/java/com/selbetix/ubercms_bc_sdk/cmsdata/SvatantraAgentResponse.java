/*
 * Wraps a status flag, a message, a long statusCode and an AgentResponse payload, each with a
 * getter. When unset they read false, null, 0 and null, and toString prints data=null for a
 * missing payload.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SvatantraAgentResponse {
    private boolean status;
    private String message;
    private AgentResponse data;
    private long statusCode;

    public AgentResponse getData() {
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
        return "SvatantraAgentResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
