/*
 * Same fields and printed layout as DenominationsBreakdown, but notesType and the 1, 2 and 5
 * counts can be set as well. Callers fill the counts one setter at a time; nothing checks that
 * counts are non-negative or derives a total from them.
 */
package com.selbetix.ubercms_bc_sdk.data;

/**
 * Counts per face value, plus note type and total. Only 1, 2, 5, 10, 20, 50, 100, 200, 500 and
 * 2000 have setters. Coins, 1000 and totalAmount keep their defaults.
 */
public class DenominationsDetails {

  private Integer denominationsCoins = null;

  /**
   * Each count is a boxed Integer, so null marks a face value that was never set, as opposed to an
   * explicit 0.
   */
  private Integer denominations2000 = null;

  private Integer denominations500 = null;

  private Integer denominations200 = null;

  private Integer denominations1000 = null;

  private Integer denominations100 = null;

  private Integer denominations50 = null;

  private Integer denominations20 = null;

  private Integer denominations10 = null;

  /**
   * totalAmount stays 0 whatever the counts: with 2 notes of 2000 and 1 of 500 set, the sum 4500
   * is not stored here.
   */
  private double totalAmount = 0;

  /**
   * notesType stays null until setNotesType is called, and no range is checked on the value.
   */
  private Integer notesType = null;

  private Integer denominations5 = null;

  private Integer denominations2 = null;

  private Integer denominations1 = null;

  /**
   * Setters store the value as given, including null or negative numbers; calling one twice keeps
   * only the last value.
   */
  public void setDenominations1(Integer denominations1) {
    this.denominations1 = denominations1;
  }

  public void setDenominations10(Integer denominations10) {
    this.denominations10 = denominations10;
  }

  public void setDenominations100(Integer denominations100) {
    this.denominations100 = denominations100;
  }

  public void setDenominations2(Integer denominations2) {
    this.denominations2 = denominations2;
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

  public void setDenominations5(Integer denominations5) {
    this.denominations5 = denominations5;
  }

  public void setDenominations50(Integer denominations50) {
    this.denominations50 = denominations50;
  }

  public void setDenominations500(Integer denominations500) {
    this.denominations500 = denominations500;
  }

  public void setNotesType(Integer notesType) {
    this.notesType = notesType;
  }

  /**
   * Prints the same tag and field order as DenominationsBreakdown; a fresh instance shows null
   * counts, totalAmount=0.0 and notesType=null.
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
