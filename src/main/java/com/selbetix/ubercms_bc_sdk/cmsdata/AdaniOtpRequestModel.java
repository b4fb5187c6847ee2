/*
 * Holds one request carrying an otp, built from merchant, amount, depositor, id and position
 * fields. Callers fill it through setters and can read it back only as text through toString,
 * because the class has no getters.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class AdaniOtpRequestModel {
    private String merchantId;
    /**
     * amount is kept as text, so no number formatting or rounding happens here, and the string
     * passes through exactly as given.
     */
    private String amount;
    private String depositorMobileNumber;
    private String requestRemarks;
    private String depositorName;
    private Integer fpPkId;
    /**
     * latitude and longitude are boxed Doubles, so an unset position stays null and toString
     * prints latitude=null rather than 0.0.
     */
    private Double latitude;
    private Double longitude;
    private String otp;
    private Integer billDetailsFpPkId;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBillDetailsFpPkId(Integer billDetailsFpPkId) {
        this.billDetailsFpPkId = billDetailsFpPkId;
    }

    public void setDepositorMobileNumber(String depositorMobileNumber) {
        this.depositorMobileNumber = depositorMobileNumber;
    }

    public void setFpPkId(Integer fpPkId) {
        this.fpPkId = fpPkId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    @Override
    public String toString() {
        return "AdaniOtpRequestModel{" +
                "merchantId='" + merchantId + '\'' +
                ", amount='" + amount + '\'' +
                ", depositorMobileNumber='" + depositorMobileNumber + '\'' +
                ", requestRemarks='" + requestRemarks + '\'' +
                ", depositorName='" + depositorName + '\'' +
                ", fpPkId=" + fpPkId +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", otp='" + otp + '\'' +
                ", billDetailsfpPkId=" + billDetailsFpPkId +
                '}';
    }
}
