/*
 * Carries one demand record: branch, group, customer, loan and center identifiers; overdue, emi,
 * total, to-be-paid and paid amounts; dates; upload details; and a user name. Only primaryId can
 * be read through a getter, only paidAmount, totalDemandAmount and userName can be set, and
 * toString prints all thirty-one fields in declaration order.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SvatantraDemandData {
    private String branchCode;
    private String employeeCode;
    private String groupCode;
    private String subVillageCode;
    private String customerCode;
    private String loanAccountNo;
    private String loanApplicationNo;
    /**
     * The amounts are boxed Doubles, so any of them may be null, and arithmetic across them, such
     * as totalDemandAmount against paidAmount, must check for null first or unboxing throws
     * NullPointerException. Double also rounds in binary, so 0.1 + 0.2 gives 0.30000000000000004.
     */
    private Double overdueAmount;
    private Double emiAmount;
    private Double totalDemandAmount;
    /**
     * emiNo, dueDate and expiryDate are plain Strings, so no date parsing or validation happens in
     * this class.
     */
    private String emiNo;
    private String dueDate;
    private String expiryDate;
    /**
     * activeFlag is a boxed Integer whose values this class gives no meaning; when unset it prints
     * activeFlag=null.
     */
    private Integer activeFlag;
    private String targetUserType;
    private String batchId;
    private String uploadedBy;
    private String uploadedTimestamp;
    private String uploadedVia;
    private String uploadedRemarks;
    private String branchName;
    private String groupName;
    private String customerName;
    private String subVillageName;
    private String remarks;
    /**
     * primaryId is the only field with a getter, and the getter returns null when the field is
     * unset.
     */
    private Integer primaryId;
    private Double amountToBePaid;
    private Double paidAmount;
    private String centerId;
    private String centerName;
    private String userName;

    public Integer getPrimaryId() {
        return primaryId;
    }

    public void setPaidAmount(Double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setTotalDemandAmount(Double totalDemandAmount) {
        this.totalDemandAmount = totalDemandAmount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "SvatantraDemandData{" +
                "branchCode='" + branchCode + '\'' +
                ", employeeCode='" + employeeCode + '\'' +
                ", groupCode='" + groupCode + '\'' +
                ", subVillageCode='" + subVillageCode + '\'' +
                ", customerCode='" + customerCode + '\'' +
                ", loanAccountNo='" + loanAccountNo + '\'' +
                ", loanApplicationNo='" + loanApplicationNo + '\'' +
                ", overdueAmount=" + overdueAmount +
                ", emiAmount=" + emiAmount +
                ", totalDemandAmount=" + totalDemandAmount +
                ", emiNo='" + emiNo + '\'' +
                ", dueDate='" + dueDate + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", activeFlag=" + activeFlag +
                ", targetUserType='" + targetUserType + '\'' +
                ", batchId='" + batchId + '\'' +
                ", uploadedBy='" + uploadedBy + '\'' +
                ", uploadedTimestamp='" + uploadedTimestamp + '\'' +
                ", uploadedVia='" + uploadedVia + '\'' +
                ", uploadedRemarks='" + uploadedRemarks + '\'' +
                ", branchName='" + branchName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", customerName='" + customerName + '\'' +
                ", subVillageName='" + subVillageName + '\'' +
                ", remarks='" + remarks + '\'' +
                ", primaryId=" + primaryId +
                ", amountToBePaid=" + amountToBePaid +
                ", paidAmount=" + paidAmount +
                ", centerId='" + centerId + '\'' +
                ", centerName='" + centerName + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
