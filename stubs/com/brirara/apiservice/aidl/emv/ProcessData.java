/*
 * Stand-in for the card-reader vendor's ProcessData parcel (parameters of an EMV processing step), carried over Binder by EmvService /
 * EMVEventHandler. Its values travel as one Bundle.
 */
package com.brirara.apiservice.aidl.emv;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ProcessData implements Parcelable {
    public static final Parcelable.Creator<ProcessData> CREATOR = new Parcelable.Creator<ProcessData>() {
        @Override
        public ProcessData createFromParcel(Parcel in) {
            ProcessData item = new ProcessData();
            item.values.putAll(in.readBundle(ProcessData.class.getClassLoader()));
            return item;
        }

        @Override
        public ProcessData[] newArray(int size) {
            return new ProcessData[size];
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
