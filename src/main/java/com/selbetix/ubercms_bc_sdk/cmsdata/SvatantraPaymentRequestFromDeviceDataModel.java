/*
 * Holds a group payment made of group fields, a drop amount, a mobile number, a merchant id, a
 * target user type, the bc login and position, the requested customer rows, an otp, a date, a
 * transaction id and a customer drop flag. Callers fill it through setters; getters expose only
 * the drop amount, transaction id, group code and mobile number, and toString prints all fields.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class SvatantraPaymentRequestFromDeviceDataModel {

    private String groupCode;
    private String groupName;
    private Double dropAmount;
    private String mobileNumber;
    private Integer corporateSuperMerchantId;
    private String targetUserType;
    private String bcLoginId;
    private Double bcLatitude;
    private Double bcLongitude;
    /**
     * requestedCustomersData and customerDetails both hold SvatantraDemandFetchResponseModel rows,
     * but only requestedCustomersData has a setter. setRequestedCustomersData stores the given
     * list reference, so later changes the caller makes to that list show through here.
     */
    private List<SvatantraDemandFetchResponseModel> requestedCustomersData;
    private List<SvatantraDemandFetchResponseModel> customerDetails;
    private String otp;
    private String date;
    private String fingpayTransactionId;
    /**
     * customerDropFlag is a boxed Integer, printed by toString under the label cutsomerDropFlag.
     */
    private Integer customerDropFlag;

    /**
     * Returns a boxed Double that is null when never set; unboxing that value into a double throws
     * NullPointerException.
     */
    public Double getDropAmount() {
        return dropAmount;
    }

    public String getFingpayTransactionId() {
        return fingpayTransactionId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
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

    public void setCustomerDropFlag(Integer customerDropFlag) {
        this.customerDropFlag = customerDropFlag;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Stores the given Double as is, without relating it to the amounts in the requested rows.
     */
    public void setDropAmount(Double dropAmount) {
        this.dropAmount = dropAmount;
    }

    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setRequestedCustomersData(List<SvatantraDemandFetchResponseModel> requestedCustomersData) {
        this.requestedCustomersData = requestedCustomersData;
    }

    public void setTargetUserType(String targetUserType) {
        this.targetUserType = targetUserType;
    }

    @Override
    public String toString() {
        return "SvatantraPaymentRequestFromDeviceDataModel{" +
                "groupCode='" + groupCode + '\'' +
                ", groupName='" + groupName + '\'' +
                ", dropAmount=" + dropAmount +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", targetUserType='" + targetUserType + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", requestedCustomersData=" + requestedCustomersData +
                ", customerDetails=" + customerDetails +
                ", otp='" + otp + '\'' +
                ", date='" + date + '\'' +
                ", fingpayTransactionId='" + fingpayTransactionId + '\'' +
                ", cutsomerDropFlag=" + customerDropFlag +
                '}';
    }
}
