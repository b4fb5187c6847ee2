/*
 * Query holding a BC super merchant id and a BC login id, filled through setters and readable only
 * via toString; an unset id prints as null.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class PendingRequestsModel {

  private Integer bcSuperMerchantId = null;

  private String bcLoginId = null;

  public void setBcLoginId(String bcLoginId) {
    this.bcLoginId = bcLoginId;
  }

  public void setBcSuperMerchantId(Integer bcSuperMerchantId) {
    this.bcSuperMerchantId = bcSuperMerchantId;
  }

  @Override public String toString() {
    return "UberCmsBcPendingRequestsModel{" +
        "bcSuperMerchantId=" + bcSuperMerchantId + ", bcLoginId='" + bcLoginId + '\'' + '}';
  }
}
