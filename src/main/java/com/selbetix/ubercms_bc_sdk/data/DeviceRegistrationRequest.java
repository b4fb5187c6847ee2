/*
 * Request built with setters to register a device, holding fcmToken, merchant login id, super
 * merchant id, macAddress, appVersion and sdkType, and printable via toString.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class DeviceRegistrationRequest {

  private String fcmToken = null;

  private String merchantLoginId = null;

  /**
   * superMerchantId and sdkType are boxed Integers, so unset values stay null rather than 0.
   */
  private Integer superMerchantId = null;

  private String macAddress = null;

  private String appVersion = null;

  private Integer sdkType = null;

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setFcmToken(String fcmToken) {
    this.fcmToken = fcmToken;
  }

  public void setMacAddress(String macAddress) {
    this.macAddress = macAddress;
  }

  public void setMerchantLoginId(String merchantLoginId) {
    this.merchantLoginId = merchantLoginId;
  }

  public void setSdkType(Integer sdkType) {
    this.sdkType = sdkType;
  }

  public void setSuperMerchantId(Integer superMerchantId) {
    this.superMerchantId = superMerchantId;
  }

  /**
   * fcmToken and macAddress print in full, so logging this object writes them out as given.
   */
  @Override public String toString() {
    return "CmsUberDeviceRegReqModel{" +
        "fcmToken='" + fcmToken + '\'' + ", merchantLoginId='" + merchantLoginId + '\''
        + ", superMerchantId=" + superMerchantId + ", macAddress='" + macAddress + '\''
        + ", appVersion='" + appVersion + '\'' + ", sdkType=" + sdkType + '}';
  }
}
