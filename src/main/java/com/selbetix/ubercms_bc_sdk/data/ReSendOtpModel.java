/*
 * Carries the transaction id, drop amount, mobile number, agent code, date and login id for an OTP
 * resend, and can cross Android component boundaries as a Parcelable. writeToParcel and the Parcel
 * constructor must write and read the fields in exactly the same order. CREATOR is the entry point
 * Android uses to rebuild the object from a Parcel.
 */
package com.selbetix.ubercms_bc_sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ReSendOtpModel implements Parcelable
{
    private String gatewayTransactionId;
    private Double dropAmount;
    private String mobileNumber;
    private String agentCode;
    private String date;
    private String bcLoginId;

    public ReSendOtpModel() {}

    /**
     * Mirrors writeToParcel step by step. A marker byte of 0 means dropAmount was null and no
     * double follows, so readDouble is skipped. A new field has to be added at the same position
     * in both methods, or every later read shifts.
     */
    protected ReSendOtpModel(Parcel in) {
        gatewayTransactionId = in.readString();
        if (in.readByte() == 0) {
            dropAmount = null;
        } else {
            dropAmount = in.readDouble();
        }
        mobileNumber = in.readString();
        agentCode = in.readString();
        date = in.readString();
        bcLoginId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ReSendOtpModel{" +
                "fingPayTransactionId='" + gatewayTransactionId + '\'' +
                ", dropAmount=" + dropAmount +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", agentCode='" + agentCode + '\'' +
                ", date='" + date + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gatewayTransactionId);
        // writeDouble cannot take null, so a leading byte records whether a value is present:
        // 250.0 is written as 1 followed by 250.0, and null as a lone 0.
        if (dropAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(dropAmount);
        }
        dest.writeString(mobileNumber);
        dest.writeString(agentCode);
        dest.writeString(date);
        dest.writeString(bcLoginId);
    }

    @SuppressWarnings("unused")
    public static final Creator<ReSendOtpModel> CREATOR = new Creator<ReSendOtpModel>() {
        @Override
        public ReSendOtpModel createFromParcel(Parcel in) {
            return new ReSendOtpModel(in);
        }

        @Override
        public ReSendOtpModel[] newArray(int size) {
            return new ReSendOtpModel[size];
        }
    };
}
