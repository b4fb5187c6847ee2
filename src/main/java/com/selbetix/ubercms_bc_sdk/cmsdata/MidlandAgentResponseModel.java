/*
 * Carries employee, branch, loan and payment fields for one agent together with its own error code
 * and message; only sapCode and employeeName have getters, and the rest show only in toString.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class MidlandAgentResponseModel {
    private String sapCode;
    private String employeeName;
    private String mobileNumber;
    private String branchCode;
    private String branchName;
    private String emailId;
    private String loanDate;
    /**
     * amount is text here, unlike the Double amounts in the payment request models.
     */
    private String amount;
    private String errorCode;
    private String errorMessage;
    /**
     * status is a boxed Boolean, so it has three states: true, false, or null when absent;
     * unboxing a null into a boolean throws NullPointerException.
     */
    private Boolean status;
    private String vpaId;
    private Integer digitalPayId;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getSapCode() {
        return sapCode;
    }

    @Override
    public String toString() {
        return "MidlandAgentResponseModel{" +
                "sapCode='" + sapCode + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", branchCode='" + branchCode + '\'' +
                ", branchName='" + branchName + '\'' +
                ", emailId='" + emailId + '\'' +
                ", loanDate='" + loanDate + '\'' +
                ", amount='" + amount + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", status=" + status +
                ", vpaId='" + vpaId + '\'' +
                ", digitalPayId=" + digitalPayId +
                '}';
    }
}
