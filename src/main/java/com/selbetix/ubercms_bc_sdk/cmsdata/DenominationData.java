/*
 * Records one banknote denomination together with its count and the total value for that count.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class DenominationData {
    private String denomination;
    private int count;
    private double total;

    public DenominationData() {

    }

    /**
     * Stores the three values as given, without checking them. For example, ("500", 3, 1500.0) is
     * consistent, but a total that is not count times face value is kept unchanged.
     */
    public DenominationData(String denomination, int count, double total) {
        this.denomination = denomination;
        this.count = count;
        this.total = total;
    }

    public int getCount() {
        return count;
    }

    public String getDenomination() {
        return denomination;
    }

    public double getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "DenominationData{" +
                "denomination=" + denomination +
                ", count=" + count +
                ", total=" + total +
                '}';
    }
}
