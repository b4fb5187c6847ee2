/*
 * Holds payment fields for one employee together with the bc login and position, and prints them
 * through toString; the class has no accessors.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class MahindraPaymentRequest {
    private String sapCode;
    private String employeeName;
    /**
     * amount is a Double printed by Double.toString, so 10000000.0 appears as 1.0E7 in the text.
     */
    private Double amount;
    private String employeeMobileNumber;
    private String bcLoginId;
    private Double bcLatitude;
    private Double bcLongitude;

    /**
     * The printed header reads MahindraPaymentReqModel, which matters when matching log lines.
     */
    @Override
    public String toString() {
        return "MahindraPaymentReqModel{" +
                "sapCode='" + sapCode + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", amount=" + amount +
                ", employeeMobileNumber='" + employeeMobileNumber + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                '}';
    }
}
