/*
 * Holds the agency name and mobile number of a lookup reply, readable only through getters. A
 * field never filled stays null, and toString then shows it as null.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

/**
 * The distributor found by an Amul SAP-code lookup.
 */
public class AmulResponseData {
    private String agencyName;
    private String mobileNumber;

    public String getAgencyName() {
        return agencyName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    @Override
    public String toString() {
        return "AmulResponseData{" +
                "agencyName='" + agencyName + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                '}';
    }
}
