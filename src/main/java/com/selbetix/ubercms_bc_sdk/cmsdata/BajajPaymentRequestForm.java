/*
 * Builds a payment request through setters only. There are no getters and no toString, so the
 * values set here can be read back only by reflection, for instance by a reflection-based
 * serializer.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class BajajPaymentRequestForm {

    private Integer agencyId;
    private String agencyCode;
    /**
     * Boxed Double, so a caller that never calls setAmount leaves it null rather than 0.0;
     * agencyId behaves the same way.
     */
    private Double amount;
    private String agencyName;
    private String mobileNumber;
    private String bcLoginId;
    private String otp;
    private String date;
    private String fingpayTransactionId;
    /**
     * No setter checks its argument, so null and empty strings are stored exactly as passed.
     */
    private String receiptNumber;

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setAgencyId(Integer agencyId) {
        this.agencyId = agencyId;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setAgencyCode(String agencyCode) {
        this.agencyCode = agencyCode;
    }
}
