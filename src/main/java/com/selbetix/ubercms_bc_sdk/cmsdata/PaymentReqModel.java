/*
 * Holds one payment request that combines agency, group and customer fields: amounts, contact, bc
 * login and position, otp, dates, and transaction and receipt ids. Callers fill it through setters
 * and read back the agency code, amount, drop amount, group code and mobile number through
 * getters, while toString prints every field.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class PaymentReqModel {
    private Integer agencyId;
    private String agencyCode;
    private String agencyName;
    /**
     * amount and dropAmount are separate boxed Doubles, and either may be null, so a caller who
     * unboxes getAmount() into a double gets a NullPointerException when the amount was never set.
     */
    private Double amount;
    private String mobileNumber;
    private String bcLoginId;
    private Double bcLatitude;
    private Double bcLongitude;
    private String otp;
    private String date;
    private String fingpayTransactionId;
    /**
     * This is a primitive int, so an unset id reads 0 rather than null.
     * setCorporateSuperMerchantId takes an int, so passing it a null Integer throws
     * NullPointerException during unboxing.
     */
    private int corporateSuperMerchantId;
    private String groupCode;
    private String groupName;
    private Double dropAmount;
    private String targetUserType;
    private String custId;
    private String applId;
    /**
     * requestDate is separate from date; toString prints date under the label Date and requestDate
     * under the label date, so the two labels differ only in case.
     */
    private String requestDate;
    /**
     * customerDetails is a List of Object, so its elements carry no type and print through their
     * own toString.
     */
    private List<Object> customerDetails;
    private String receiptNumber;
    private String receiptDate;
    private Integer bflId;

    public String getAgencyCode() {
        return agencyCode;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getDropAmount() {
        return dropAmount;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setAgencyCode(String agencyCode) {
        this.agencyCode = agencyCode;
    }

    public void setAgencyId(Integer agencyId) {
        this.agencyId = agencyId;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setApplId(String applId) {
        this.applId = applId;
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

    public void setBflId(Integer bflId) {
        this.bflId = bflId;
    }

    public void setCorporateSuperMerchantId(int corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    /**
     * Concatenates all twenty-three fields in declaration order. A null String prints as 'null' in
     * quotes, a null Double or Integer as a bare null, and an unset corporateSuperMerchantId as 0;
     * for example, agencyCode A1 with no amount gives agencyCode='A1', amount=null.
     */
    @Override
    public String toString() {
        return "PaymentReqModel{" +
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
                ", groupCode='" + groupCode + '\'' +
                ", groupName='" + groupName + '\'' +
                ", dropAmount=" + dropAmount +
                ", targetUserType='" + targetUserType + '\'' +
                ", custId='" + custId + '\'' +
                ", applId='" + applId + '\'' +
                ", date='" + requestDate + '\'' +
                ", customerDetails=" + customerDetails +
                ", receiptNumber='" + receiptNumber + '\'' +
                ", receiptDate='" + receiptDate + '\'' +
                ", bflId=" + bflId +
                '}';
    }
}
