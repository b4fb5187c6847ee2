/*
 * Builds a small request that carries a sapCode and a corporate super-merchant id through setters;
 * toString prints both and shows a null value as the text null.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class HeroReqModel {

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
        return "HeroReqModel{" +
                "sapCode='" + sapCode + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                '}';
    }
}
