/*
 * Holds a server reply to an agent drop: a success flag, a message, a long status code and an
 * AgentDropRequest payload in data. No setter or constructor assigns the fields, so only
 * reflection fills them.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class AgentPaymentResponse {

    private boolean status;

    private String message;

    private AgentDropRequest data;

    private long statusCode;

    public AgentDropRequest getData() {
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
        return "SvatantraAgentPaymentResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
