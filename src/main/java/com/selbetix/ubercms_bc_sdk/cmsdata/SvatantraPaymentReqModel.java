/*
 * Holds one group payment request, made of group fields, a drop amount, a mobile number, a
 * merchant id, a target user type, the bc login and position, an otp, a date, a transaction id and
 * an untyped customer list, all printed only through toString.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class SvatantraPaymentReqModel {
    private String groupCode;
    private String groupName;
    private Double dropAmount;
    private String mobileNumber;
    /**
     * corporateSuperMerchantId is a boxed Integer here, so it may be null, unlike the primitive
     * int in PaymentReqModel.
     */
    private Integer corporateSuperMerchantId;
    private String targetUserType;
    private String bcLoginId;
    private Double bcLatitude;
    private Double bcLongitude;
    private String otp;
    /**
     * date is printed under the label Date.
     */
    private String date;
    private String fingpayTransactionId;
    private List<Object> customerDetails;

    @Override
    public String toString() {
        return "SvatantraPaymentReqModel{" +
                "groupCode='" + groupCode + '\'' +
                ", groupName='" + groupName + '\'' +
                ", dropAmount=" + dropAmount +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", targetUserType='" + targetUserType + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", otp='" + otp + '\'' +
                ", Date='" + date + '\'' +
                ", fingpayTransactionId='" + fingpayTransactionId + '\'' +
                ", customerDetails=" + customerDetails +
                '}';
    }
}
