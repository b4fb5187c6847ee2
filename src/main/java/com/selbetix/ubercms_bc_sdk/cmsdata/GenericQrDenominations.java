/*
 * Holds note counts for each face value from 2000 down to 1, plus a total amount and a notes type.
 * All fields are private and only reflection sets them; the getters return individual counts.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class GenericQrDenominations {

    /**
     * Each count is a boxed Integer, so a face value missing from the source stays null. Code that
     * unboxes it, as in getDenominations500() * 500, throws NullPointerException unless it checks
     * for null first.
     */
    private Integer denominations2000;
    private Integer denominations500;
    private Integer denominations200;
    private Integer denominations1000;
    private Integer denominations100;
    private Integer denominations50;
    private Integer denominations20;
    private Integer denominations10;
    private Integer denominations5;
    private Integer denominations2;
    private Integer denominations1;
    /**
     * Primitive double, so it defaults to 0.0 instead of null. It is stored on its own and never
     * recomputed from the counts: two 500s and one 100 do not set it to 1100.
     */
    private double totalAmount;
    private Integer notesType;

    public Integer getDenominations1() {
        return denominations1;
    }

    public Integer getDenominations10() {
        return denominations10;
    }

    public Integer getDenominations100() {
        return denominations100;
    }

    public Integer getDenominations2() {
        return denominations2;
    }

    public Integer getDenominations20() {
        return denominations20;
    }

    public Integer getDenominations200() {
        return denominations200;
    }

    public Integer getDenominations2000() {
        return denominations2000;
    }

    public Integer getDenominations5() {
        return denominations5;
    }

    public Integer getDenominations50() {
        return denominations50;
    }

    public Integer getDenominations500() {
        return denominations500;
    }

    @Override
    public String toString() {
        return "GenericQrDenominations{" +
                "denominations2000=" + denominations2000 +
                ", denominations500=" + denominations500 +
                ", denominations200=" + denominations200 +
                ", denominations1000=" + denominations1000 +
                ", denominations100=" + denominations100 +
                ", denominations50=" + denominations50 +
                ", denominations20=" + denominations20 +
                ", denominations10=" + denominations10 +
                ", denominations5=" + denominations5 +
                ", denominations2=" + denominations2 +
                ", denominations1=" + denominations1 +
                ", totalAmount=" + totalAmount +
                ", notesType=" + notesType +
                '}';
    }
}
