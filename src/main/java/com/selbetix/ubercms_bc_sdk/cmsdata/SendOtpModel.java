/*
 * Builds the request for sending an OTP from a BC id, agency code, date, amount, mobile number,
 * corporate super-merchant id, customer flag and loan id, all set through setters. Only the agency
 * code and mobile number can be read back through getters.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SendOtpModel {

    private String bcId;
    private String agencyCode;
    /**
     * The date is held as a string with no format check, and no setter here validates its
     * argument.
     */
    private String date;
    /**
     * Boxed Double, so an unset amount is null rather than 0.0; the primitive customerFlag, by
     * contrast, defaults to false when setCustomerFlag is never called.
     */
    private Double amount;
    private String mobileNumber;
    private Integer corporateSuperMerchantId;
    private boolean customerFlag;
    private String loanId;

    public String getAgencyCode() {
        return agencyCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setAgencyCode(String agencyCode) {
        this.agencyCode = agencyCode;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setCustomerFlag(boolean customerFlag) {
        this.customerFlag = customerFlag;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    @Override
    public String toString() {
        return "SendOtpModel{" +
                "bcId='" + bcId + '\'' +
                ", agencyCode='" + agencyCode + '\'' +
                ", date='" + date + '\'' +
                ", amount=" + amount +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", customerFlag=" + customerFlag +
                ", loanId='" + loanId + '\'' +
                '}';
    }
}
