/*
 * Receives QR deposit details parsed by Gson: each @SerializedName gives the JSON key for its
 * field, so renaming a Java field is harmless, but changing an annotation string breaks matching.
 * It holds a bank, one int per denomination plus coins, several customer and hierarchy codes, a
 * stop id, a deposit slip number, an account number and a total. The class exposes getters only
 * and implements Serializable, so instances can also pass through Java serialization.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QrInfo implements Serializable {

    /**
     * Gson matches keys case-sensitively by default, so a reply that sends "bank" instead of
     * "Bank" leaves this field null.
     */
    @SerializedName("Bank")
    private String bank;

    /**
     * A missing denomination key leaves its int at 0, because Gson keeps a field's default value
     * when its key is absent.
     */
    @SerializedName("Denominations_coins")
    private int denominationsCoins;

    @SerializedName("Denominations_2000")
    private int denominations2000;

    @SerializedName("Denominations_500")
    private int denominations500;

    @SerializedName("Denominations_200")
    private int denominations200;

    @SerializedName("Denominations_100")
    private int denominations100;

    @SerializedName("Denominations_50")
    private int denominations50;

    @SerializedName("Denominations_20")
    private int denominations20;

    @SerializedName("Denominations_10")
    private int denominations10;

    @SerializedName("StopID")
    private String stopId;

    @SerializedName("DivisionCode")
    private String divisionCode;

    @SerializedName("SubCustCode")
    private String subCustCode;

    @SerializedName("DepositSlipNumber")
    private String depositSlipNumber;

    /**
     * Parsed as a double independently of the denomination fields; nothing here checks that it
     * equals any sum of them.
     */
    @SerializedName("TotalAmount")
    private double totalAmount;

    @SerializedName("CustCode")
    private String custCode;

    @SerializedName("HierarchyCode")
    private String hierarchyCode;

    @SerializedName("AccountNumber")
    private String accountNumber;

    /**
     * Getters return the parsed values as they are; a String field is null when its key was absent
     * from the JSON.
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBank() {
        return bank;
    }

    public String getCustCode() {
        return custCode;
    }

    public int getDenominations10() {
        return denominations10;
    }

    public int getDenominations100() {
        return denominations100;
    }

    public int getDenominations20() {
        return denominations20;
    }

    public int getDenominations200() {
        return denominations200;
    }

    public int getDenominations2000() {
        return denominations2000;
    }

    public int getDenominations50() {
        return denominations50;
    }

    public int getDenominations500() {
        return denominations500;
    }

    public int getDenominationsCoins() {
        return denominationsCoins;
    }

    public String getDepositSlipNumber() {
        return depositSlipNumber;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public String getHierarchyCode() {
        return hierarchyCode;
    }

    public String getStopId() {
        return stopId;
    }

    public String getSubCustCode() {
        return subCustCode;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    @Override
    public String toString() {
        // The output is labelled with a name other than the class name and prints the field as
        // stopID, so log searches must use the strings written here.
        return "IciciQrInfo{" +
                "bank='" + bank + '\'' +
                ", denominationsCoins=" + denominationsCoins +
                ", denominations2000=" + denominations2000 +
                ", denominations500=" + denominations500 +
                ", denominations200=" + denominations200 +
                ", denominations100=" + denominations100 +
                ", denominations50=" + denominations50 +
                ", denominations20=" + denominations20 +
                ", denominations10=" + denominations10 +
                ", stopID='" + stopId + '\'' +
                ", divisionCode='" + divisionCode + '\'' +
                ", subCustCode='" + subCustCode + '\'' +
                ", depositSlipNumber='" + depositSlipNumber + '\'' +
                ", totalAmount=" + totalAmount +
                ", custCode='" + custCode + '\'' +
                ", hierarchyCode='" + hierarchyCode + '\'' +
                ", accountNumber='" + accountNumber + '\'' +
                '}';
    }
}
