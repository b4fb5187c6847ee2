/*
 * Holds a payment request body with agency, amount, mobile number, location, OTP and receipt
 * fields. The class has no setters, getters or constructor arguments, so its fields are filled and
 * read only from outside, for example by a serializer, and toString is its only method.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class HeroPaymentReqModel {

    private Integer agencyId;
    private String agencyCode;
    private String agencyName;
    private Double amount;
    private String mobileNumber;
    private String bcLoginId;
    private Double bcLatitude;
    private Double bcLongitude;
    private String otp;
    private  String Date;
    private  String gatewayTransactionId;
    /**
     * Unlike the boxed amount and coordinate fields, which stay null when unset, this primitive
     * int reads 0 when it was never filled.
     */
    private  int corporateSuperMerchantId;
    private  String receiptNumber;
    private  String receiptDate;


    @Override
    public String toString() {
        return "HeroPaymentReqModel{" +
                "agencyId=" + agencyId +
                ", agencyCode='" + agencyCode + '\'' +
                ", agencyName='" + agencyName + '\'' +
                ", amount=" + amount +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", otp='" + otp + '\'' +
                ", Date='" + Date + '\'' +
                ", fingpayTransactionId='" + gatewayTransactionId + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", receiptNumber='" + receiptNumber + '\'' +
                ", receiptDate='" + receiptDate + '\'' +
                '}';
    }
}
