/*
 * Groups one customer's name and code with the list of that customer's demand records.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class CmsSamastaCustomerData {
    private String customerName;
    private String customerCode;
    /**
     * The setter stores the caller's list reference as given, so later changes to that list show
     * through getLoanList; the field is null until it is set.
     */
    private List<SamastaDemandData> loanList;


    public String getCustomerName() {
        return customerName;
    }

    public List<SamastaDemandData> getLoanList() {
        return loanList;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setLoanList(List<SamastaDemandData> loanList) {
        this.loanList = loanList;
    }

    @Override
    public String toString() {
        return "CmsSamastaCustomerData{" +
                "customerName='" + customerName + '\'' +
                ", customerCode='" + customerCode + '\'' +
                ", loanList=" + loanList +
                '}';
    }
}
