/*
 * Wraps a status flag, a message, a long statusCode and a MidlandAgentResponseModel payload, each
 * with a getter. isStatus reports the wrapper's own flag, which is separate from the Boolean
 * status inside the payload model.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class MidlandAgentResponse {
    private boolean status;
    private String message;
    private MidlandAgentResponseModel data;
    private long statusCode;

    public MidlandAgentResponseModel getData() {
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
        return "MidlandAgentResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", statusCode=" + statusCode +
                '}';
    }
}
