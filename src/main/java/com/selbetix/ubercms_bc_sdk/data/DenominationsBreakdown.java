/*
 * Counts of notes and coins per face value, plus a total and a note type. Setters exist only for
 * 10, 20, 50, 100, 200, 500 and 2000, so the other counts, totalAmount and notesType keep their
 * defaults here.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class DenominationsBreakdown {

  /**
   * Counts are boxed Integers, so a face value that was never set stays null instead of 0.
   */
  private Integer denominationsCoins = null;

  private Integer denominations2000 = null;

  private Integer denominations500 = null;

  private Integer denominations200 = null;

  private Integer denominations1000 = null;

  private Integer denominations100 = null;

  private Integer denominations50 = null;

  private Integer denominations20 = null;

  private Integer denominations10 = null;

  /**
   * totalAmount is a primitive double starting at 0 and is not computed from the counts in this
   * class: setting 3 notes of 500 still leaves it at 0.
   */
  private double totalAmount = 0;

  private Integer notesType = null;

  private Integer denominations5 = null;

  private Integer denominations2 = null;

  private Integer denominations1 = null;

  public void setDenominations10(Integer denominations10) {
    this.denominations10 = denominations10;
  }

  public void setDenominations100(Integer denominations100) {
    this.denominations100 = denominations100;
  }

  public void setDenominations20(Integer denominations20) {
    this.denominations20 = denominations20;
  }

  public void setDenominations200(Integer denominations200) {
    this.denominations200 = denominations200;
  }

  public void setDenominations2000(Integer denominations2000) {
    this.denominations2000 = denominations2000;
  }

  public void setDenominations50(Integer denominations50) {
    this.denominations50 = denominations50;
  }

  public void setDenominations500(Integer denominations500) {
    this.denominations500 = denominations500;
  }

  /**
   * Every field is printed, including those without setters, so a fresh instance shows null for
   * each count and totalAmount=0.0.
   */
  @Override public String toString() {
    return "UberCmsDenominationsModel{" +
        "denominationsCoins=" + denominationsCoins + ", denominations2000=" + denominations2000
        + ", denominations500=" + denominations500 + ", denominations200=" + denominations200
        + ", denominations1000=" + denominations1000 + ", denominations100=" + denominations100
        + ", denominations50=" + denominations50 + ", denominations20=" + denominations20
        + ", denominations10=" + denominations10 + ", totalAmount=" + totalAmount + ", notesType="
        + notesType + ", denominations5=" + denominations5 + ", denominations2=" + denominations2
        + ", denominations1=" + denominations1 + '}';
  }
}
