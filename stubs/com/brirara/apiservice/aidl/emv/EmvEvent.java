/*
 * Stand-in for the card-reader vendor's EmvEvent parcel (an EMV kernel event), carried over Binder by EmvService /
 * EMVEventHandler. Its values travel as one Bundle.
 */
package com.brirara.apiservice.aidl.emv;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class EmvEvent implements Parcelable {
    public static final Parcelable.Creator<EmvEvent> CREATOR = new Parcelable.Creator<EmvEvent>() {
        @Override
        public EmvEvent createFromParcel(Parcel in) {
            EmvEvent item = new EmvEvent();
            item.values.putAll(in.readBundle(EmvEvent.class.getClassLoader()));
            return item;
        }

        @Override
        public EmvEvent[] newArray(int size) {
            return new EmvEvent[size];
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
