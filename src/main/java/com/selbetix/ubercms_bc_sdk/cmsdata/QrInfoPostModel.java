/*
 * Builds QR deposit data for posting and passes it between Android components as a Parcelable.
 * Callers fill it through setters, writeToParcel flattens the fields in one fixed order, and
 * CREATOR rebuilds an instance through the Parcel constructor, which reads them back in that same
 * order. The seventeen fields mirror those of QrInfo, but without Gson key annotations. toString
 * gives a one-line dump for logging.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import android.os.Parcel;
import android.os.Parcelable;

public class QrInfoPostModel implements Parcelable {

    private String bank;

    private int denominationsCoins;

    private int denominations2000;

    private int denominations500;

    private int denominations200;

    private int denominations100;

    private int denominations50;

    private int denominations20;

    private int denominations10;

    private String stopId;

    private String divisionCode;

    private String subCustCode;

    private String depositSlipNumber;

    private double totalAmount;

    private String custCode;

    private String hierarchyCode;

    private String accountNumber;

    /**
     * The no-argument constructor leaves the ints at 0, totalAmount at 0.0 and every String null
     * until the setters run.
     */
    public QrInfoPostModel() {
    }

    public void setSubCustCode(String subCustCode) {
        this.subCustCode = subCustCode;
    }

    /**
     * No check ties this total to the denomination setters; the caller keeps them consistent.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Reads strictly in writeToParcel's order: bank, eight ints from coins down to
     * denominations10, four strings, totalAmount, then three strings. If writeToParcel dropped
     * denominations10, this constructor would read stopId's bytes as that int, and every later
     * field would shift.
     */
    protected QrInfoPostModel(Parcel in) {
        // readString returns null for a string that was written as null, so absent values survive
        // the round trip.
        bank = in.readString();
        denominationsCoins = in.readInt();
        denominations2000 = in.readInt();
        denominations500 = in.readInt();
        denominations200 = in.readInt();
        denominations100 = in.readInt();
        denominations50 = in.readInt();
        denominations20 = in.readInt();
        denominations10 = in.readInt();
        stopId = in.readString();
        divisionCode = in.readString();
        subCustCode = in.readString();
        depositSlipNumber = in.readString();
        // totalAmount is read as a double between the slip number and custCode; changing its type
        // on only one side corrupts the rest of the parcel.
        totalAmount = in.readDouble();
        custCode = in.readString();
        hierarchyCode = in.readString();
        accountNumber = in.readString();
    }

    /**
     * Android locates the factory through a public static field named CREATOR, so its name and
     * modifiers must stay; newArray only allocates an empty typed array of the given size.
     */
    public static final Creator<QrInfoPostModel> CREATOR = new Creator<QrInfoPostModel>() {
        @Override
        public QrInfoPostModel createFromParcel(Parcel in) {
            return new QrInfoPostModel(in);
        }

        @Override
        public QrInfoPostModel[] newArray(int size) {
            return new QrInfoPostModel[size];
        }
    };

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

    public String getStopId() {
        return stopId;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors, which is true because every
     * field is a primitive or a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public void setDenominations10(int denominations10) {
        this.denominations10 = denominations10;
    }

    public void setDenominations100(int denominations100) {
        this.denominations100 = denominations100;
    }

    public void setDenominations20(int denominations20) {
        this.denominations20 = denominations20;
    }

    public void setDenominations200(int denominations200) {
        this.denominations200 = denominations200;
    }

    public void setDenominations2000(int denominations2000) {
        this.denominations2000 = denominations2000;
    }

    public void setDenominations50(int denominations50) {
        this.denominations50 = denominations50;
    }

    public void setDenominations500(int denominations500) {
        this.denominations500 = denominations500;
    }

    public void setDenominationsCoins(int denominationsCoins) {
        this.denominationsCoins = denominationsCoins;
    }

    public void setDepositSlipNumber(String depositSlipNumber) {
        this.depositSlipNumber = depositSlipNumber;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public void setHierarchyCode(String hierarchyCode) {
        this.hierarchyCode = hierarchyCode;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    @Override
    public String toString() {
        // The output is labelled with a name other than the class name and prints the field as
        // stopID, so logs must be searched by the strings written here.
        return "IciciQrInfoPostModel{" +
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

    /**
     * Writes the seventeen fields in exactly the order the Parcel constructor reads them; a new
     * field must be added at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bank);
        dest.writeInt(denominationsCoins);
        dest.writeInt(denominations2000);
        dest.writeInt(denominations500);
        dest.writeInt(denominations200);
        dest.writeInt(denominations100);
        dest.writeInt(denominations50);
        dest.writeInt(denominations20);
        dest.writeInt(denominations10);
        dest.writeString(stopId);
        dest.writeString(divisionCode);
        dest.writeString(subCustCode);
        dest.writeString(depositSlipNumber);
        // writeDouble keeps the full double value, so a total such as 1250.5 comes back unchanged.
        dest.writeDouble(totalAmount);
        dest.writeString(custCode);
        dest.writeString(hierarchyCode);
        dest.writeString(accountNumber);
    }
}
