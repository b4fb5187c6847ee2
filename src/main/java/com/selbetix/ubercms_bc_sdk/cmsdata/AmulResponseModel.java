/*
 * Holds agency fields and an error code with its description; with no accessors, the values can be
 * read only from the toString text, where an unset field prints as 'null'.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class AmulResponseModel {
    private String agencyId;
    private String agencyName;
    private String errorCode;
    private String errorDescription;

    @Override
    public String toString() {
        return "AmulResponseModel{" +
                "agencyId='" + agencyId + '\'' +
                ", agencyName='" + agencyName + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorDescription='" + errorDescription + '\'' +
                '}';
    }
}
