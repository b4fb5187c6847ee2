/*
 * Converts a center loan row into the shape used for submission. It copies the row's identifiers
 * and replaces the paid amount with the amount the user entered.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SamastaCenterSubmitData {
    private String ourBranchId;
    private String name;
    private String clientId;
    private String groupID;
    private String accountId;
    private String loanSeries;
    private String totalAmount;
    private double paidAmount;
    private String centerId;

    public SamastaCenterSubmitData() {

    }

    /**
     * Copies seven fields from the source row, parses the row's entered amount text into
     * paidAmount and attaches the given centerId. Double.parseDouble trims surrounding whitespace,
     * so " 250.50" becomes 250.5. A null amount throws NullPointerException and text such as "abc"
     * throws NumberFormatException, so no object is built; a null source row also throws.
     */
    public SamastaCenterSubmitData(SamastaCenterData samastaCenterData, String centerId) {
        this.ourBranchId = samastaCenterData.getOurBranchId();
        this.name = samastaCenterData.getName();
        this.clientId = samastaCenterData.getClientId();
        this.groupID = samastaCenterData.getGroupId();
        this.accountId = samastaCenterData.getAccountId();
        this.loanSeries = samastaCenterData.getLoanSeries();
        this.totalAmount = samastaCenterData.getTotalAmount();
        this.paidAmount = Double.parseDouble(samastaCenterData.getUserAmt());
        this.centerId = centerId;
    }

    @Override
    public String toString() {
        return "SamastaCenterSubmitData{" +
                "ourBranchId='" + ourBranchId + '\'' +
                ", name='" + name + '\'' +
                ", clientId='" + clientId + '\'' +
                ", groupID='" + groupID + '\'' +
                ", accountId='" + accountId + '\'' +
                ", loanSeries='" + loanSeries + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", paidAmount=" + paidAmount +
                ", centerId='" + centerId + '\'' +
                '}';
    }
}
