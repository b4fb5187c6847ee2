/*
 * Gathers the fields of a login request through setters and has no getters, so the object is built
 * once and then read only from outside, for example by a serializer or through toString.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class LoginRequestData {
    private String merchantId;
    private String superMerchantId;
    private Integer loginType;
    private String superMerchantSkey;
    /**
     * The coordinates are primitive doubles, so a request built without setLatitude or
     * setLongitude carries 0.0 rather than null. loginType is an Integer and stays null until it
     * is set.
     */
    private double latitude;
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setSuperMerchantId(String superMerchantId) {
        this.superMerchantId = superMerchantId;
    }

    public void setSuperMerchantSkey(String superMerchantSkey) {
        this.superMerchantSkey = superMerchantSkey;
    }

    @Override
    public String toString() {
        return "LoginRequestData{" +
                "merchantId='" + merchantId + '\'' +
                ", superMerchantId='" + superMerchantId + '\'' +
                ", loginType=" + loginType +
                ", superMerchantSkey='" + superMerchantSkey + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
