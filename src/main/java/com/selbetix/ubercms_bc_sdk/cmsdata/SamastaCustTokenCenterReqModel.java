/*
 * Builds a request that carries a branch id, a center id and a token id together with a corporate
 * super-merchant id and a loan fetch type. These are set through setters and read back only by
 * reflection or toString.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SamastaCustTokenCenterReqModel {

    /**
     * sapCode and customerFlag have no setters, so they stay null unless reflection fills them.
     */
    private String sapCode;
    private Integer corporateSuperMerchantId;
    private Integer customerFlag;
    /**
     * Boxed Integer, so leaving it unset keeps null rather than 0; no value range is checked.
     */
    private Integer loanFetchType;
    private String branchId;
    private String centerId;
    private String tokenId;

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setLoanFetchType(Integer loanFetchType) {
        this.loanFetchType = loanFetchType;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    @Override
    public String toString() {
        return "SamastaCustTokenCenterReqModel{" +
                "sapCode='" + sapCode + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", customerFlag=" + customerFlag +
                ", loanFetchType=" + loanFetchType +
                ", branchId='" + branchId + '\'' +
                ", centerId='" + centerId + '\'' +
                ", tokenId='" + tokenId + '\'' +
                '}';
    }
}
