/*
 * Holds one customer's loan demand record. It includes branch, group, sub-village and employee
 * codes, loan account and application numbers, EMI and overdue figures, upload details, display
 * names, an amount to be paid and a paid amount. Every field has a setter. Getters exist only for
 * the branch, customer and group codes, the customer and group names, the loan account number and
 * three amounts. The class is the element type of the customer loan list and of the payment
 * request's customer data.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SamastaDemandData {

    private String branchCode;
    private String employeeCode;
    private String groupCode;
    private String subVillageCode;
    private String customerCode;
    private String loanAccountNo;
    private String loanApplicationNo;
    /**
     * overdueAmount, emiAmount and totalDemandAmount are boxed Doubles kept independently, and
     * nothing here derives the total from the other two. Setting overdueAmount to 500.0 and
     * emiAmount to 1200.0 leaves totalDemandAmount at whatever was last set, or null.
     */
    private Double overdueAmount;
    private Double emiAmount;
    private Double totalDemandAmount;
    /**
     * emiNo, dueDate and expiryDate are plain strings with no parsing or range check, so callers
     * that need date ordering or EMI numbering must parse them.
     */
    private String emiNo;
    private String dueDate;
    private String expiryDate;
    /**
     * Boxed Integer flag. The class gives its values no meaning and does not restrict them, and it
     * stays null until setActiveFlag is called.
     */
    private Integer activeFlag;
    private String targetUserType;
    private String batchId;
    private String uploadedBy;
    private String uploadedTimestamp;
    /**
     * batchId and the four uploaded* fields are free-text values set independently;
     * uploadedTimestamp is kept as raw text and is not parsed.
     */
    private String uploadedVia;
    private String uploadedRemarks;
    private String branchName;
    private String groupName;
    private String customerName;
    private String subVillageName;
    private String remarks;
    /**
     * Boxed Integer identifier that is null until setPrimaryId is called. Nothing here checks it
     * for uniqueness, so two records may carry the same value.
     */
    private Integer primaryId;
    /**
     * amountToBePaid and paidAmount are separate boxed Doubles, with no link enforced between them
     * or to totalDemandAmount. For example, totalDemandAmount 1700.0 with amountToBePaid 1000.0
     * and paidAmount 0.0 is accepted, as is any other combination.
     */
    private Double amountToBePaid;
    private Double paidAmount;

    /**
     * Setters assign directly with no validation, so negative amounts, null and empty strings are
     * all stored as passed.
     */
    public void setPaidAmount(Double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setPrimaryId(Integer primaryId) {
        this.primaryId = primaryId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSubVillageCode(String subVillageCode) {
        this.subVillageCode = subVillageCode;
    }

    public void setSubVillageName(String subVillageName) {
        this.subVillageName = subVillageName;
    }

    public void setTargetUserType(String targetUserType) {
        this.targetUserType = targetUserType;
    }

    public void setTotalDemandAmount(Double totalDemandAmount) {
        this.totalDemandAmount = totalDemandAmount;
    }

    public void setUploadedBy(String uploadedBy) {
        this.uploadedBy = uploadedBy;
    }

    public void setUploadedRemarks(String uploadedRemarks) {
        this.uploadedRemarks = uploadedRemarks;
    }

    public void setUploadedTimestamp(String uploadedTimestamp) {
        this.uploadedTimestamp = uploadedTimestamp;
    }

    public void setUploadedVia(String uploadedVia) {
        this.uploadedVia = uploadedVia;
    }

    /**
     * Returns the boxed value as stored, so a caller that adds it to a primitive total gets
     * NullPointerException when it was never set.
     */
    public Double getAmountToBePaid() {
        return amountToBePaid;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLoanAccountNo() {
        return loanAccountNo;
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    public Double getTotalDemandAmount() {
        return totalDemandAmount;
    }

    public void setActiveFlag(Integer activeFlag) {
        this.activeFlag = activeFlag;
    }

    public void setAmountToBePaid(Double amountToBePaid) {
        this.amountToBePaid = amountToBePaid;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setEmiAmount(Double emiAmount) {
        this.emiAmount = emiAmount;
    }

    public void setEmiNo(String emiNo) {
        this.emiNo = emiNo;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLoanAccountNo(String loanAccountNo) {
        this.loanAccountNo = loanAccountNo;
    }

    public void setLoanApplicationNo(String loanApplicationNo) {
        this.loanApplicationNo = loanApplicationNo;
    }

    public void setOverdueAmount(Double overdueAmount) {
        this.overdueAmount = overdueAmount;
    }

    @Override
    public String toString() {
        // Prints all 28 fields in declaration order, with strings quoted and unset values shown as
        // null.
        return "SamastaDemandData{" +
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
                '}';
    }
}
