/*
 * Holds a sapCode, a corporateSuperMerchantId and a customerFlag, filled through setters and
 * visible only through toString.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class MahindraReqModel {

    private String sapCode;
    private Integer corporateSuperMerchantId;
    /**
     * customerFlag is a boxed Integer, so leaving it unset yields customerFlag=null in the text
     * instead of 0; this class gives the flag values no meaning.
     */
    private Integer customerFlag;

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setCustomerFlag(Integer customerFlag) {
        this.customerFlag = customerFlag;
    }

    public void setSapCode(String sapCode) {
        this.sapCode = sapCode;
    }

    @Override
    public String toString() {
        return "MahindraReqModel{" +
                "sapCode='" + sapCode + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", customerFlag=" + customerFlag +
                '}';
    }
}
