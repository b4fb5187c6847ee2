/*
 * Carries the details of an agent drop as a mutable bean: setters fill the agent and BC
 * identifiers, amount, location, token, date and a list of SvatantraDemandData entries, and
 * toString renders every field for logging. Only the loan list and the transaction id have
 * getters.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class AgentDropRequest {

    private String agentLoginId;

    /**
     * Boxed Double, so an amount that was never set stays null rather than 0.0, and toString
     * prints it as null.
     */
    private Double amount;

    private String mobileNumber;

    private String bcLoginId;

    private Double bcLatitude;

    private Double bcLongitude;

    private Integer corporateSuperMerchantId;

    private String tokenNumber;

    /**
     * Kept as a plain String; no date format is parsed or checked here.
     */
    private String date;

    /**
     * The setter stores the caller's list by reference, so later changes to that list show through
     * getCustomerLoanDataList and toString.
     */
    private List<SvatantraDemandData> customerLoanDataList;

    /**
     * No setter or constructor assigns this field, so it stays null unless it is filled by
     * reflection.
     */
    private String fingpayTransactionId;


    public List<SvatantraDemandData> getCustomerLoanDataList() {
        return customerLoanDataList;
    }

    public String getFingpayTransactionId() {
        return fingpayTransactionId;
    }

    public void setAgentLoginId(String agentLoginId) {
        this.agentLoginId = agentLoginId;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBcLatitude(Double bcLatitude) {
        this.bcLatitude = bcLatitude;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setBcLongitude(Double bcLongitude) {
        this.bcLongitude = bcLongitude;
    }

    public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setCustomerLoanDataList(List<SvatantraDemandData> customerLoanDataList) {
        this.customerLoanDataList = customerLoanDataList;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setTokenNumber(String tokenNumber) {
        this.tokenNumber = tokenNumber;
    }

    @Override
    public String toString() {
        // The output is tagged with a model name that differs from the class name, and the field
        // appears as Date, so log searches must use the label written here.
        return "SvatantraAgentDropReqModel{" +
                "agentLoginId='" + agentLoginId + '\'' +
                ", amount=" + amount +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", tokenNumber='" + tokenNumber + '\'' +
                ", Date='" + date + '\'' +
                ", fingpayTransactionId='" + fingpayTransactionId + '\'' +
                ", customerLoanDataList=" + customerLoanDataList +
                '}';
    }
}
