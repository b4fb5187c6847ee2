/*
 * Holds a token demand result: status text, a response flag, the deposit amount, token status,
 * message, branch id, error code and token id.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SamastaTokenDemand {

    /**
     * The fields are public as well as having getters, so any code can change them directly
     * without going through a method.
     */
    public String status;
    public boolean response;
    public double depositAmount;
    public String depositTokenStatus;
    public String responseMsg;
    public String ourBranchId;
    public String errorCode;
    public String tokenId;

    public double getDepositAmount() {
        return depositAmount;
    }

    public String getOurBranchId() {
        return ourBranchId;
    }

    public String getTokenId() {
        return tokenId;
    }

    @Override
    public String toString() {
        // The labels ourBranchID and tokenID differ in case from the field names, so log text will
        // not match the identifiers exactly.
        return "SamastaTokenDemand{" +
                "status='" + status + '\'' +
                ", response=" + response +
                ", depositAmount=" + depositAmount +
                ", depositTokenStatus='" + depositTokenStatus + '\'' +
                ", responseMsg='" + responseMsg + '\'' +
                ", ourBranchID='" + ourBranchId + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", tokenID='" + tokenId + '\'' +
                '}';
    }
}
