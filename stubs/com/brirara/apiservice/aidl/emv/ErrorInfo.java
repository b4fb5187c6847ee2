/*
 * Stand-in for the card-reader vendor's ErrorInfo parcel (an EMV error report), carried over Binder by EmvService /
 * EMVEventHandler. Its values travel as one Bundle.
 */
package com.brirara.apiservice.aidl.emv;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ErrorInfo implements Parcelable {
    public static final Parcelable.Creator<ErrorInfo> CREATOR = new Parcelable.Creator<ErrorInfo>() {
        @Override
        public ErrorInfo createFromParcel(Parcel in) {
            ErrorInfo item = new ErrorInfo();
            item.values.putAll(in.readBundle(ErrorInfo.class.getClassLoader()));
            return item;
        }

        @Override
        public ErrorInfo[] newArray(int size) {
            return new ErrorInfo[size];
        }
    };

    public final Bundle values = new Bundle();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(values);
    }
}
