/*
 * Carries one employee record read from a server reply and exposes six of its eight fields through
 * getters; branchCode and branchName have no getter and appear only in toString.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class HeroEmpDetailModel {

    private String sapCode;
    private String employeeName;
    private String mobileNumber;
    private String branchCode;
    private String branchName;
    private String emailId;
    /**
     * loanDate and amount are stored as text and nothing here checks their format, so callers that
     * parse them into a date or a number must handle null or unexpected content.
     */
    private String loanDate;
    private String  amount;

    public String getAmount() {
        return amount;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getLoanDate() {
        return loanDate;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getSapCode() {
        return sapCode;
    }

    @Override
    public String toString() {
        return "HeroEmpDetailModel{" +
                "sapCode='" + sapCode + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", branchCode='" + branchCode + '\'' +
                ", branchName='" + branchName + '\'' +
                ", emailId='" + emailId + '\'' +
                ", loanDate='" + loanDate + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
