/*
 * Stand-in for the card-reader vendor's CandidateItem parcel (one application offered for selection), carried over Binder by EmvService /
 * EMVEventHandler. Its values travel as one Bundle.
 */
package com.brirara.apiservice.aidl.emv;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class CandidateItem implements Parcelable {
    public static final Parcelable.Creator<CandidateItem> CREATOR = new Parcelable.Creator<CandidateItem>() {
        @Override
        public CandidateItem createFromParcel(Parcel in) {
            CandidateItem item = new CandidateItem();
            item.values.putAll(in.readBundle(CandidateItem.class.getClassLoader()));
            return item;
        }

        @Override
        public CandidateItem[] newArray(int size) {
            return new CandidateItem[size];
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
