/*
 * Wraps a single token number for a request; the field is public, so calling the setter is
 * optional.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class AgentTokenRequest {

    public String tokenNumber;

    public void setTokenNumber(String tokenNumber) {
        this.tokenNumber = tokenNumber;
    }

    @Override
    public String toString() {
        return "SvatantraAgentReqModel{" +
                "tokenNumber='" + tokenNumber + '\'' +
                '}';
    }
}
