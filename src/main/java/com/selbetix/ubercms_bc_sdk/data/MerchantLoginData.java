/*
 * Holds the merchant id and service flag from a login reply. merchantId is an Integer and may be
 * null, while serviceEnabled, kept as text, can be read only through toString.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class MerchantLoginData {

    private String  serviceEnabled;
    private  Integer merchantId;

    public Integer getMerchantId() {
        return merchantId;
    }

    @Override
    public String toString() {
        return "MerchantLoginData{" +
                "serviceEnabled='" + serviceEnabled + '\'' +
                ", merchantId=" + merchantId +
                '}';
    }
}
