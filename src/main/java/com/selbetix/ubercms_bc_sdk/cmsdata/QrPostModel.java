/*
 * Packages a QR post for transfer between Android components: BC identity and location, an imei
 * string, the nested QrInfoPostModel, ids, contact details and a transaction id. writeToParcel and
 * the Parcel constructor share one field order, with qrInfo carried as a nested Parcelable, and
 * CREATOR ties the two together for Android.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import android.os.Parcel;
import android.os.Parcelable;

public class QrPostModel implements Parcelable {

    private int bcId;

    private String bcLoginId;

    private double bcLatitude;

    private double bcLongitude;

    private String imei;

    /**
     * This nested model is flattened inside this parcel, so its own write and read order must also
     * stay in sync.
     */
    private QrInfoPostModel qrInfo;

    private int corporateId;

    private int statusId;

    private String mobileNumber;

    /**
     * clientName and otp have no setter; they get values only through the Parcel constructor or
     * reflection, and stay null otherwise.
     */
    private String clientName;

    private String otp;

    private String fingPayTransactionId;

    public QrPostModel() {
    }

    /**
     * Mirrors writeToParcel field for field: bcId, bcLoginId, latitude, longitude, imei, qrInfo,
     * corporateId, statusId, mobileNumber, clientName, otp, fingPayTransactionId. Reordering
     * either side without the other shifts every later value.
     */
    protected QrPostModel(Parcel in) {
        bcId = in.readInt();
        bcLoginId = in.readString();
        bcLatitude = in.readDouble();
        bcLongitude = in.readDouble();
        imei = in.readString();
        // Passing QrInfoPostModel's class loader lets the parcel find that class's CREATOR;
        // readParcelable returns null when qrInfo was written as null.
        qrInfo = in.readParcelable(QrInfoPostModel.class.getClassLoader());
        corporateId = in.readInt();
        statusId = in.readInt();
        mobileNumber = in.readString();
        clientName = in.readString();
        otp = in.readString();
        fingPayTransactionId = in.readString();
    }

    /**
     * Android looks up this exact public static CREATOR field to rebuild instances; newArray only
     * allocates an empty array.
     */
    public static final Creator<QrPostModel> CREATOR = new Creator<QrPostModel>() {
        @Override
        public QrPostModel createFromParcel(Parcel in) {
            return new QrPostModel(in);
        }

        @Override
        public QrPostModel[] newArray(int size) {
            return new QrPostModel[size];
        }
    };

    public double getBcLatitude() {
        return bcLatitude;
    }

    public double getBcLongitude() {
        return bcLongitude;
    }

    public String getClientName() {
        return clientName;
    }

    public String getFingPayTransactionId() {
        return fingPayTransactionId;
    }

    /**
     * Returns 0 because no file descriptors are written; the nested qrInfo also returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public QrInfoPostModel getQrInfo() {
        return qrInfo;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setBcId(int bcId) {
        this.bcId = bcId;
    }

    public void setBcLatitude(double bcLatitude) {
        this.bcLatitude = bcLatitude;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setBcLongitude(double bcLongitude) {
        this.bcLongitude = bcLongitude;
    }

    public void setCorporateId(int corporateId) {
        this.corporateId = corporateId;
    }

    public void setFingPayTransactionId(String fingPayTransactionId) {
        this.fingPayTransactionId = fingPayTransactionId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setQrInfo(QrInfoPostModel qrInfo) {
        this.qrInfo = qrInfo;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    @Override
    public String toString() {
        // The output is tagged with a name other than the class name and includes qrInfo's own
        // toString, so one line shows the nested deposit details.
        return "IciciQrPostModel{" +
                "bcId=" + bcId +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", imei='" + imei + '\'' +
                ", qrInfo=" + qrInfo +
                ", corporateId=" + corporateId +
                ", statusId=" + statusId +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", clientName='" + clientName + '\'' +
                ", otp='" + otp + '\'' +
                ", fingPayTransactionId='" + fingPayTransactionId + '\'' +
                '}';
    }

    /**
     * Each write must match the read at the same position in the Parcel constructor; for example,
     * bcLatitude and bcLongitude are two doubles, so swapping them on only one side silently
     * exchanges the coordinates.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bcId);
        dest.writeString(bcLoginId);
        dest.writeDouble(bcLatitude);
        dest.writeDouble(bcLongitude);
        dest.writeString(imei);
        // The flags are passed on to the nested model, and a null qrInfo is written as a null
        // marker that readParcelable turns back into null.
        dest.writeParcelable(qrInfo, flags);
        dest.writeInt(corporateId);
        dest.writeInt(statusId);
        dest.writeString(mobileNumber);
        dest.writeString(clientName);
        dest.writeString(otp);
        dest.writeString(fingPayTransactionId);
    }
}
