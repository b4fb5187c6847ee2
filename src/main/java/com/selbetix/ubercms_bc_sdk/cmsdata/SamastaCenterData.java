/*
 * Holds one loan row of a center listing plus two values set after loading, an entered amount and
 * a checked flag; these two are the only fields with setters, and the rest are read-only.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SamastaCenterData {
    private String ourBranchId;
    private String name;
    private String clientId;
    private String groupID;
    private String accountId;
    private String loanSeries;
    /**
     * totalAmount arrives as a String while paidAmount is a double, so the two cannot be compared
     * without first parsing totalAmount.
     */
    private String totalAmount;
    private double paidAmount;
    private String centerId;

    /**
     * The entered amount is kept as text, and the submit-data constructor parses it with
     * Double.parseDouble. It must therefore hold a number such as "250.50" by then, because null
     * or text like "abc" throws at that point.
     */
    private String userAmt;
    private boolean checked;

    public String getAccountId() {
        return accountId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getGroupId() {
        return groupID;
    }

    public String getLoanSeries() {
        return loanSeries;
    }

    public String getName() {
        return name;
    }

    public String getOurBranchId() {
        return ourBranchId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getUserAmt() {
        return userAmt;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setUserAmt(String userAmt) {
        this.userAmt = userAmt;
    }

    @Override
    public String toString() {
        return "SamastaCenterData{" +
                "ourBranchId='" + ourBranchId + '\'' +
                ", name='" + name + '\'' +
                ", clientId='" + clientId + '\'' +
                ", groupID='" + groupID + '\'' +
                ", accountId='" + accountId + '\'' +
                ", loanSeries='" + loanSeries + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", paidAmount=" + paidAmount +
                ", centerId='" + centerId + '\'' +
                ", userAmt='" + userAmt + '\'' +
                ", checked=" + checked +
                '}';
    }
}
