/*
 * Stand-in for the card-reader vendor's EmvRequest parcel (a request from the EMV kernel), carried over Binder by EmvService /
 * EMVEventHandler. Its values travel as one Bundle.
 */
package com.brirara.apiservice.aidl.emv;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class EmvRequest implements Parcelable {
    public static final Parcelable.Creator<EmvRequest> CREATOR = new Parcelable.Creator<EmvRequest>() {
        @Override
        public EmvRequest createFromParcel(Parcel in) {
            EmvRequest item = new EmvRequest();
            item.values.putAll(in.readBundle(EmvRequest.class.getClassLoader()));
            return item;
        }

        @Override
        public EmvRequest[] newArray(int size) {
            return new EmvRequest[size];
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
