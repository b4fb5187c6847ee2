/*
 * Describes one corporate master entry: a super-merchant name and id plus two boolean switches,
 * read through getters and filled by reflection.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class CorporateMasterModel {

    private String superMerchantName;
    /**
     * Boxed Integer, so it is null when the source omits the id; the two flags are primitives and
     * default to false instead.
     */
    private Integer superMerchantId;
    private boolean qrScanFlag;
    private boolean customerFlag;

    public Integer getSuperMerchantId() {
        return superMerchantId;
    }

    public String getSuperMerchantName() {
        return superMerchantName;
    }

    public boolean isCustomerFlag() {
        return customerFlag;
    }

    public boolean isQrScanFlag() {
        return qrScanFlag;
    }

    @Override
    public String toString() {
        return "CorporateMasterModel{" +
                "superMerchantName='" + superMerchantName + '\'' +
                ", superMerchantId=" + superMerchantId +
                ", qrScanFlag=" + qrScanFlag +
                ", customerFlag=" + customerFlag +
                '}';
    }
}
