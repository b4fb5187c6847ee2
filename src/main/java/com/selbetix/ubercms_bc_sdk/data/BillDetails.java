/*
 * Read-only holder of bill fields: customer and contact data, bill number and dates, amounts kept
 * as text, partner type, timing values, a message flag and text, and an integer id; toString
 * prints them all.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class BillDetails {

  private String customerId = null;

  private String name = null;

  private String mobileNumber = null;

  private String emailId = null;

  private String billNumber = null;

  private String billDate = null;

  private String dueDate = null;

  /**
   * Amounts are Strings, so no rounding or parsing happens here; callers must convert them before
   * doing arithmetic.
   */
  private String amount = null;

  private String currentOutstandingAmount = null;

  private String partnerType = null;

  private String executionTime = null;

  private String msgFlag = null;

  private String message = null;

  private String timeDiff = null;

  /**
   * fpPkId is a boxed Integer that stays null until filled, so unboxing the getter's result into
   * an int without a check throws NullPointerException.
   */
  private Integer fpPkId = null;

  public String getAmount() {
    return amount;
  }

  public String getBillDate() {
    return billDate;
  }

  public String getBillNumber() {
    return billNumber;
  }

  public String getCurrentOutstandingAmount() {
    return currentOutstandingAmount;
  }

  public String getCustomerId() {
    return customerId;
  }

  public String getDueDate() {
    return dueDate;
  }

  public String getEmailId() {
    return emailId;
  }

  public Integer getFpPkId() {
    return fpPkId;
  }

  public String getMessage() {
    return message;
  }

  public String getMsgFlag() {
    return msgFlag;
  }

  public String getName() {
    return name;
  }

  public String getPartnerType() {
    return partnerType;
  }

  public String getTimeDiff() {
    return timeDiff;
  }

  /**
   * Output uses labels such as bill_No and due_Date instead of the field names, and a null String
   * shows inside quotes, for example name='null'.
   */
  @Override public String toString() {
    return "AdaniGasBillDetailsResponse{" +
        "customerId='" + customerId + '\'' + ", name='" + name + '\'' + ", mobile_No='"
        + mobileNumber + '\'' + ", email_ID='" + emailId + '\'' + ", bill_No='" + billNumber + '\''
        + ", bill_Date='" + billDate + '\'' + ", due_Date='" + dueDate + '\'' + ", amount='"
        + amount + '\'' + ", current_Outstanding_Amount='" + currentOutstandingAmount + '\''
        + ", partner_Type='" + partnerType + '\'' + ", execution_time='" + executionTime + '\''
        + ", msg_Flag='" + msgFlag + '\'' + ", message='" + message + '\'' + ", time_diff='" + timeDiff + '\''
        + ", fpPkId=" + fpPkId + '}';
  }
}
