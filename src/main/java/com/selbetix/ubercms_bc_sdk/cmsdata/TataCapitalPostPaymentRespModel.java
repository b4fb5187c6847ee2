/*
 * Carries the result of a posted payment, made of a timestamp, a stop id, a drop amount, a deposit
 * slip number and a merchant transaction id, each readable through a getter.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.io.Serializable;

/**
 * Every field is a String or a Double, and both types are serializable, so Java serialization can
 * write the whole object.
 */
public class TataCapitalPostPaymentRespModel implements Serializable {
    private String transactionTimestamp;
    private String stopId;
    private Double dropAmount;
    private String depositSlipNumber;
    private String merchantTxnId;

    public String getDepositSlipNumber() {
        return depositSlipNumber;
    }

    public Double getDropAmount() {
        return dropAmount;
    }

    public String getMerchantTxnId() {
        return merchantTxnId;
    }

    public String getStopId() {
        return stopId;
    }

    public String getTransactionTimestamp() {
        return transactionTimestamp;
    }

    /**
     * toString labels the slip number depositeSlipNumber.
     */
    @Override
    public String toString() {
        return "TataCapitalPostPaymentRespModel{" +
                "transactionTimestamp='" + transactionTimestamp + '\'' +
                ", stopId='" + stopId + '\'' +
                ", dropAmount=" + dropAmount +
                ", depositeSlipNumber='" + depositSlipNumber + '\'' +
                ", merchantTxnId='" + merchantTxnId + '\'' +
                '}';
    }
}
