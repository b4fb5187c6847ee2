/*
 * Holds an agency code, employee name and mobile number from a lookup reply. The class has only
 * getters and toString, and nothing here assigns the fields, so any field not filled from outside
 * stays null and prints as null.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

/**
 * The employee found by a Mahindra SAP-code lookup.
 */
public class EmployeeDetails {
    private String agencyCode;
    private String employeeName;
    private String mobileNumber;

    public String getAgencyCode() {
        return agencyCode;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    @Override
    public String toString() {
        return "EmployeeDetails{" +
                "agencyCode='" + agencyCode + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                '}';
    }
}
