/*
 * Carries one fetched demand row for a customer in a group, with branch, customer, loan, center
 * and group details, a demand amount and collection fields. Most fields are public and can be
 * written directly, while collectedAmount and primaryId are private and set only through setters.
 * Getters expose the branch name, customer name, group code and name, demand amount and collected
 * amount.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SvatantraDemandFetchResponseModel {

    /**
     * branchCode, centerId and groupCode are primitive ints, so they default to 0 and can never be
     * null, unlike the String codes in the other models; getGroupCode returns that 0 when the code
     * is unset.
     */
    public int branchCode;
    public String branchName;
    public String custName;
    public String repayDate;
    public String loanApplicationNo;
    public String loanAccountNumber;
    public Double demandAmount;
    public String memberAttendedYn;
    public int centerId;
    public String centerName;
    public int groupCode;
    public String groupName;
    public String collectedBy;
    public String sfoName;
    public String modeOfCollection;
    public String closureCollection;
    public String bankAcctSrNo;
    public String status;
    /**
     * collectedAmount is a boxed Double separate from demandAmount; a row may carry a demand of
     * 500.0 and a collected amount of 200.0, and nothing here ties the two values together.
     */
    private Double collectedAmount;
    private Integer primaryId;

    public String getBranchName() {
        return branchName;
    }

    public Double getCollectedAmount() {
        return collectedAmount;
    }

    public String getCustName() {
        return custName;
    }

    public Double getDemandAmount() {
        return demandAmount;
    }

    public int getGroupCode() {
        return groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setCollectedAmount(Double collectedAmount) {
        this.collectedAmount = collectedAmount;
    }

    public void setPrimaryId(Integer primaryId) {
        this.primaryId = primaryId;
    }

    /**
     * toString uses capitalised labels such as BranchCode and CustName rather than the field
     * names.
     */
    @Override
    public String toString() {
        return "SvatantraDemandFetchResponseModel{" +
                "BranchCode=" + branchCode +
                ", BranchName='" + branchName + '\'' +
                ", CustName='" + custName + '\'' +
                ", RepayDate='" + repayDate + '\'' +
                ", LoanApplicationNo='" + loanApplicationNo + '\'' +
                ", LoanAccountNumber='" + loanAccountNumber + '\'' +
                ", demandAmount=" + demandAmount +
                ", MemberAttandedYN='" + memberAttendedYn + '\'' +
                ", CenterId=" + centerId +
                ", CenterName='" + centerName + '\'' +
                ", GroupCode=" + groupCode +
                ", GroupName='" + groupName + '\'' +
                ", CollectedBy='" + collectedBy + '\'' +
                ", SFOName='" + sfoName + '\'' +
                ", ModeOfCollection='" + modeOfCollection + '\'' +
                ", ClosurCollection='" + closureCollection + '\'' +
                ", BankAcctSrNo='" + bankAcctSrNo + '\'' +
                ", Status='" + status + '\'' +
                ", CollectedAmount=" + collectedAmount +
                ", primaryId=" + primaryId +
                '}';
    }
}
