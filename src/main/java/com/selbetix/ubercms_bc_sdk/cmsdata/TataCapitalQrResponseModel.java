/*
 * Holds QR response data: a denominations string, stop id, client name, total amount, transaction
 * id, a numeric status id and a code, exposed through getters only.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.io.Serializable;

public class TataCapitalQrResponseModel implements Serializable {

    /**
     * Denominations arrive as one string rather than as counts per note, so callers must parse it
     * themselves before they can use individual counts.
     */
    private String denominations;
    private String stopId;
    private String clientName;
    private Double totalAmount;
    private String fingpayTxnId;
    /**
     * Primitive int, so a missing status id reads as 0, while totalAmount is boxed and reads as
     * null.
     */
    private int statusId;
    private String code;

    public String getClientName() {
        return clientName;
    }

    public String getCode() {
        return code;
    }

    public String getDenominations() {
        return denominations;
    }

    public String getFingpayTxnId() {
        return fingpayTxnId;
    }

    public int getStatusId() {
        return statusId;
    }

    public String getStopId() {
        return stopId;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    @Override
    public String toString() {
        return "TataCapitalQrResponseModel{" +
                "denominations='" + denominations + '\'' +
                ", stopId='" + stopId + '\'' +
                ", clientName='" + clientName + '\'' +
                ", totalAmount=" + totalAmount +
                ", fingpayTxnId='" + fingpayTxnId + '\'' +
                ", statusId=" + statusId +
                ", code='" + code + '\'' +
                '}';
    }
}
