/*
 * Holds an agentId and a corporateSuperMerchantId set through setters and read back only through
 * toString.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class BajajAgentReqModel {

    /**
     * agentId is a String, so any leading zeros in it are kept as given.
     */
    private String agentId;
    private Integer corporateSuperMerchantId;

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    @Override
    public String toString() {
        return "BajajAgentReqModel{" +
                "agentId='" + agentId + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                '}';
    }
}
