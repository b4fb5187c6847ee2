/*
 * Holds the agency id, code and name of a lookup reply. No method here sets them, so each stays
 * null unless filled from outside the class's methods, and toString prints a null field as null.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

/**
 * The agency found by a Bajaj agency-code lookup.
 */
public class AgentDetails {
    private String agencyId;
    private String agencyCode;
    private String agencyName;

    public String getAgencyId() {
        return agencyId;
    }

    public String getAgencyCode() {
        return agencyCode;
    }

    public String getAgencyName() {
        return agencyName;
    }

    @Override
    public String toString() {
        return "AgentDetails{" +
                "agencyId='" + agencyId + '\'' +
                ", agencyCode='" + agencyCode + '\'' +
                ", agencyName='" + agencyName + '\'' +
                '}';
    }
}
