/*
 * Stand-in for the card-reader vendor's ProcessResponse parcel (the caller's answer to a processing request), carried over Binder by EmvService /
 * EMVEventHandler. Its values travel as one Bundle.
 */
package com.brirara.apiservice.aidl.emv;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ProcessResponse implements Parcelable {
    public static final Parcelable.Creator<ProcessResponse> CREATOR = new Parcelable.Creator<ProcessResponse>() {
        @Override
        public ProcessResponse createFromParcel(Parcel in) {
            ProcessResponse item = new ProcessResponse();
            item.values.putAll(in.readBundle(ProcessResponse.class.getClassLoader()));
            return item;
        }

        @Override
        public ProcessResponse[] newArray(int size) {
            return new ProcessResponse[size];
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
