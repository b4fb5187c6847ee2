/*
 * Collects a reference lookup with login id, coordinates and reference id through setters.
 * agencyCode, mobileNumber, corporateSuperMerchantId and showDenominationsFlag have no setter, so
 * they stay null unless filled from outside the class, for example by deserialization.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class ReferenceModel {

    private String bcLoginId;
    private Double bcLatitude;
    private Double bcLongitude;
    private String agencyCode;
    private String mobileNumber;
    private Integer corporateSuperMerchantId;
    private String referenceId;

    public void setBcLatitude(Double bcLatitude) {
        this.bcLatitude = bcLatitude;
    }

    /**
     * Declaring this field between methods changes nothing, because Java fields take their
     * defaults wherever they are declared; this Integer is null until it is filled.
     */
    private Integer showDenominationsFlag;

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setBcLongitude(Double bcLongitude) {
        this.bcLongitude = bcLongitude;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    @Override
    public String toString() {
        return "ReferenceModel{" +
                "bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", agencyCode='" + agencyCode + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", corporateSuperMerchantId=" + corporateSuperMerchantId +
                ", referenceId='" + referenceId + '\'' +
                ", showDenominationsFlag=" + showDenominationsFlag +
                '}';
    }
}
