/*
 * Request carrying a customer id, optional coordinates, remarks and a merchant id, filled one
 * setter at a time; toString is its only read path.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class BillDetailsRequest {

  private String customerId = null;

  /**
   * Coordinates are boxed Doubles, so an unknown position stays null rather than 0.0, which would
   * be a real location.
   */
  private Double latitude = null;

  private Double longitude = null;

  private String remarks = null;

  private Integer corporateSuperMerchantId = null;

  public void setCorporateSuperMerchantId(Integer corporateSuperMerchantId) {
    this.corporateSuperMerchantId = corporateSuperMerchantId;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

  @Override public String toString() {
    return "AdaniGasGetBillDetails{" +
        "customerId='" + customerId + '\'' + ", latitude=" + latitude + ", longitude=" + longitude
        + ", remarks='" + remarks + '\'' + ", corporateSuperMerchantId=" + corporateSuperMerchantId
        + '}';
  }
}
