/*
 * Holds one boxed Double amount, which stays null until filled and then prints as amount=null.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class CollectCashDetails {

  private Double amount = null;

  public Double getAmount() {
    return amount;
  }

  @Override public String toString() {
    return "CollectCashResponseModel{" +
        "amount=" + amount + '}';
  }
}
