/*
 * Wraps a status flag, a message, a long statusCode and an AgentDetails payload, each with a
 * getter; toString embeds the payload's own toString, or data=null when the payload is absent.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class BajajAgentResponse {
    private boolean status;
    private String message;
    private AgentDetails data;
    private long statusCode;

    public AgentDetails getData() {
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
        return "BajajAgentResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
