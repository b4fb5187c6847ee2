/*
 * Carries one customer record from inside the response envelope. Every field is private, with no
 * setter or constructor, so only reflection fills it; toString prints all ten fields.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class BajajCustomerResponseModel {

    private String applId;
    private String custId;
    /**
     * singleEmi, instOver, penalOver and totOver are strings, not numbers, so any arithmetic needs
     * a parse first, and that parse can fail on non-numeric text.
     */
    private String singleEmi;
    private String instOver;
    private String penalOver;
    private String totOver;
    private String custName;
    private String errorCode;
    private String errorDescription;
    /**
     * Boxed Integer that is null when absent, so unboxing getBflId() into an int throws
     * NullPointerException.
     */
    private Integer bflId;

    public String getApplId() {
        return applId;
    }

    public Integer getBflId() {
        return bflId;
    }

    public String getCustId() {
        return custId;
    }

    public String getCustName() {
        return custName;
    }

    public String getInstOver() {
        return instOver;
    }

    public String getPenalOver() {
        return penalOver;
    }

    public String getTotOver() {
        return totOver;
    }

    @Override
    public String toString() {
        return "BajajCustomerResponseModel{" +
                "applId='" + applId + '\'' +
                ", custId='" + custId + '\'' +
                ", singleEmi='" + singleEmi + '\'' +
                ", instOver='" + instOver + '\'' +
                ", penalOver='" + penalOver + '\'' +
                ", totOver='" + totOver + '\'' +
                ", custName='" + custName + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorDescription='" + errorDescription + '\'' +
                ", bflId=" + bflId +
                '}';
    }
}
