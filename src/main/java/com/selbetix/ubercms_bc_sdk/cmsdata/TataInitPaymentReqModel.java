/*
 * Builds a payment request that carries a transaction id, BC login id, mobile number, drop amount,
 * OTP and corporate super-merchant id. Each is set by its own setter and can be read back only
 * through reflection or toString.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a String, Double or Integer, which are themselves
 * Serializable, so Java serialization of an instance succeeds.
 */
public class TataInitPaymentReqModel implements Serializable {

    private String fingpayTxnId;
    private String bcLoginId;
    private String mobileNumber;
    /**
     * Boxed Double, so leaving it unset keeps null rather than 0.0; no setter validates its
     * argument.
     */
    private Double dropAmount;
    private String otp;
    private Integer corporateSuperMerchantId;

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setDropAmount(Double dropAmount) {
        this.dropAmount = dropAmount;
    }

    public void setFingpayTxnId(String fingpayTxnId) {
        this.fingpayTxnId = fingpayTxnId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    @Override
    public String toString() {
        return "TataInitPaymentReqModel{" +
                "fingpayTxnId='" + fingpayTxnId + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", dropAmount=" + dropAmount +
                ", otp='" + otp + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                '}';
    }
}
