/*
 * Holds a sapCode and a corporateSuperMerchantId set through setters; without getters, the pair is
 * visible only through toString, where unset values print as null.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class MuthootReqModel {

    private String sapCode;
    private Integer corporateSuperMerchantId;

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setSapCode(String sapCode) {
        this.sapCode = sapCode;
    }

    @Override
    public String toString() {
        return "MuthootReqModel{" +
                "sapCode='" + sapCode + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                '}';
    }
}
