/*
 * Read-only row of transaction history: timestamp, agent and BC login ids, amount, fpTxnId,
 * textual and boolean status, remarks, an integer type, a reference id and a BC mobile number,
 * each behind a getter.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class HistoryResponse {

  private String transactionTimestamp = null;

  private String agentLoginId = null;

  private String bcLoginId = null;

  /**
   * Unlike most models here, txnAmount, type and status are primitives, so a missing value reads
   * as 0, 0 or false rather than null.
   */
  private double txnAmount = 0;

  private String fpTxnId = null;

  /**
   * txnStatus is free text kept beside the boolean status; nothing in this class ties the two
   * together.
   */
  private String txnStatus = null;

  private String remarks = null;

  /**
   * type is a plain int with no named constants in this class, so callers compare raw numbers.
   */
  private int type = 0;

  private boolean status = false;

  private String referenceId = null;

  private String bcMobileNumber = null;

  public String getAgentLoginId() {
    return agentLoginId;
  }

  public String getBcLoginId() {
    return bcLoginId;
  }

  public String getBcMobileNumber() {
    return bcMobileNumber;
  }

  public String getFpTxnId() {
    return fpTxnId;
  }

  public String getReferenceId() {
    return referenceId;
  }

  public String getRemarks() {
    return remarks;
  }

  public String getTransactionTimestamp() {
    return transactionTimestamp;
  }

  public double getTxnAmount() {
    return txnAmount;
  }

  public String getTxnStatus() {
    return txnStatus;
  }

  public int getType() {
    return type;
  }

  public boolean isStatus() {
    return status;
  }

  @Override public String toString() {
    return "UberCmsBcHistoryResponseModel{" +
        "transcationTimestamp='" + transactionTimestamp + '\'' + ", agentLoginId='" + agentLoginId
        + '\'' + ", bcLoginId='" + bcLoginId + '\'' + ", txnAmount=" + txnAmount + ", fpTxnId='"
        + fpTxnId + '\'' + ", txnStatus='" + txnStatus + '\'' + ", remarks='" + remarks + '\''
        + ", type=" + type + ", status=" + status + ", referenceId='" + referenceId + '\''
        + ", bcMobileNumber='" + bcMobileNumber + '\'' + '}';
  }
}
