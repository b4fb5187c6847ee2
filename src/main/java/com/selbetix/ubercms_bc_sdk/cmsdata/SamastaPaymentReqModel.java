/*
 * Builds a payment request from agency, amount, mobile number, BC login and coordinates, OTP,
 * date, transaction and super-merchant ids, plus the demand being paid in one of several shapes.
 * The customerData list, the single customerLoanData, the center rows in samastaCenterDemand and
 * samastaTokenDemand each have their own setter, and isCenter is a separate flag. The class does
 * not enforce which of them are filled.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class SamastaPaymentReqModel {

    private Integer agencyId;
    private String agencyCode;
    private String agencyName;
    /**
     * Boxed Double with no link to the demand objects. Nothing recomputes it from customerData or
     * samastaCenterDemand, so for center rows paid at 250.5 and 400.0 the caller has to set 650.5
     * itself.
     */
    private Double amount;
    private String mobileNumber;
    private String bcLoginId;
    /**
     * Latitude and longitude are boxed Doubles with no range check, so null or any other value is
     * stored as passed.
     */
    private Double bcLatitude;
    private Double bcLongitude;
    private String otp;
    private String date;
    private String fingpayTransactionId;
    private Integer corporateSuperMerchantId;

    /**
     * receiptNumber, receiptDate, agencyId and agencyName have no setter here, so they stay null
     * unless reflection fills them.
     */
    private String receiptNumber;
    private String receiptDate;

    /**
     * The list setters keep the caller's list reference, so later additions to or removals from
     * that list are visible through this object; null is stored as is.
     */
    private List<SamastaDemandData> customerData;
    private SamastaDemandData customerLoanData;
    /**
     * Boxed Integer set independently of the demand fields. The class gives its values no meaning,
     * and setting it neither clears nor checks the other demand shapes.
     */
    private Integer isCenter;
    private List<SamastaCenterSubmitData> samastaCenterDemand;
    private SamastaTokenDemand samastaTokenDemand;

    public String getAgencyCode() {
        return agencyCode;
    }

    public Double getAmount() {
        return amount;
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

    public void setBcLatitude(Double bcLatitude) {
        this.bcLatitude = bcLatitude;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setBcLongitude(Double bcLongitude) {
        this.bcLongitude = bcLongitude;
    }

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setCustomerData(List<SamastaDemandData> customerData) {
        this.customerData = customerData;
    }

    public void setCustomerLoanData(SamastaDemandData customerLoanData) {
        this.customerLoanData = customerLoanData;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public void setIsCenter(Integer isCenter) {
        this.isCenter = isCenter;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setSamastaCenterDemand(List<SamastaCenterSubmitData> samastaCenterDemand) {
        this.samastaCenterDemand = samastaCenterDemand;
    }

    public void setSamastaTokenDemand(SamastaTokenDemand samastaTokenDemand) {
        this.samastaTokenDemand = samastaTokenDemand;
    }

    @Override
    public String toString() {
        // Prints every field, expanding nested demand objects and lists through their own
        // toString, and labels the date field as Date.
        return "SamastaPaymentReqModel{" +
                "agencyId=" + agencyId +
                ", agencyCode='" + agencyCode + '\'' +
                ", agencyName='" + agencyName + '\'' +
                ", amount=" + amount +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", otp='" + otp + '\'' +
                ", Date='" + date + '\'' +
                ", fingpayTransactionId='" + fingpayTransactionId + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", receiptNumber='" + receiptNumber + '\'' +
                ", receiptDate='" + receiptDate + '\'' +
                ", customerData=" + customerData +
                ", customerLoanData=" + customerLoanData +
                ", isCenter=" + isCenter +
                ", samastaCenterDemand=" + samastaCenterDemand +
                ", samastaTokenDemand=" + samastaTokenDemand +
                '}';
    }
}
