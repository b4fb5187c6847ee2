/*
 * Carries the payload of that reply, made of ids, an amount and depositor details, part of which
 * can be read through getters and all of which toString prints.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class AdaniPaymentOtpResponseModel {
    private Integer fpPkId;
    /**
     * merchantId is an Integer here but a String in AdaniOtpRequestModel, so a value cannot be
     * copied between the two without conversion.
     */
    private Integer merchantId;
    private String amount;
    private String depositorMobileNumber;
    private String requestRemarks;
    private String depositorName;
    /**
     * toString prints this field under the label billDetailsfpPkId, with a lower-case f, so log
     * searches must use that spelling.
     */
    private Integer billDetailsFpPkId;

    public String getAmount() {
        return amount;
    }

    public Integer getBillDetailsFpPkId() {
        return billDetailsFpPkId;
    }

    public String getDepositorMobileNumber() {
        return depositorMobileNumber;
    }

    public String getDepositorName() {
        return depositorName;
    }

    public Integer getFpPkId() {
        return fpPkId;
    }

    @Override
    public String toString() {
        return "AdaniPaymentOtpResponseModel{" +
                "fpPkId=" + fpPkId +
                ", merchantId=" + merchantId +
                ", amount='" + amount + '\'' +
                ", depositorMobileNumber='" + depositorMobileNumber + '\'' +
                ", requestRemarks='" + requestRemarks + '\'' +
                ", depositorName='" + depositorName + '\'' +
                ", billDetailsfpPkId=" + billDetailsFpPkId +
                '}';
    }
}
