/*
 * Holds one payment request made of agency ids, amount, mobile number, bc login and position, otp,
 * a date, a transaction id and receipt details, all shown only through toString.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class MuthootPaymentReqModel {
    private Integer agencyId;
    private String agencyCode;
    private String agencyName;
    private Double amount;
    private String mobileNumber;
    private String bcLoginId;
    private Double bcLatitude;
    private Double bcLongitude;
    private String otp;
    /**
     * date is printed under the label Date, with a capital D.
     */
    private String date;
    private String fingpayTransactionId;
    /**
     * corporateSuperMerchantId is a primitive int, unlike the boxed Integer in the other request
     * models, so it prints as 0 and never as null when unset.
     */
    private int corporateSuperMerchantId;
    private String receiptNumber;
    private String receiptDate;

    @Override
    public String toString() {
        return "MuthootPaymentReqModel{" +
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
                '}';
    }
}
