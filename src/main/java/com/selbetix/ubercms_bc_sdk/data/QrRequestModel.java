/*
 * Builds the body for a scanned-QR call from a login id, coordinates, the raw scanned text and a
 * device identifier, each set on its own with no getters. The boxed coordinates stay null rather
 * than 0.0 when unset, and no setter validates its input.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class QrRequestModel {

    private String bcLoginId;
    private Double bcLatitude;
    private Double bcLongitude;
    private String scannedQr;
    private String imei;

    public void setBcLatitude(Double bcLatitude) {
        this.bcLatitude = bcLatitude;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setBcLongitude(Double bcLongitude) {
        this.bcLongitude = bcLongitude;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setScannedQr(String scannedQr) {
        this.scannedQr = scannedQr;
    }

    @Override
    public String toString() {
        return "QrRequestModel{" +
                "bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", scannedQr='" + scannedQr + '\'' +
                ", imei='" + imei + '\'' +
                '}';
    }
}
