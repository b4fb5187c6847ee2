/*
 * Holds a sapCode and a corporateSuperMerchantId set through setters; with no getters, the values
 * can be seen only through toString.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class AmulReqModel {

    private String sapCode;
    /**
     * This is a boxed Integer, so an unset id prints as corporateSuperMerchantId=null.
     */
    private Integer corporateSuperMerchantId;

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setSapCode(String sapCode) {
        this.sapCode = sapCode;
    }

    @Override
    public String toString() {
        return "AmulReqModel{" +
                "sapCode='" + sapCode + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                '}';
    }
}
