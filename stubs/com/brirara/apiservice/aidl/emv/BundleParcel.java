/*
 * Stand-in helper for the card-reader vendor's EMV parcels (CandidateItem, EmvEvent, EmvRequest, ErrorInfo,
 * ProcessData, ProcessResponse): each carries its values over Binder as one Bundle, and its CREATOR is a Creator.
 */
package com.brirara.apiservice.aidl.emv;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.IntFunction;
import java.util.function.Supplier;

public abstract class BundleParcel implements Parcelable {
    public final Bundle values = new Bundle();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(values);
    }

    /** Reads a parcel of type T back from its Bundle. */
    public static class Creator<T extends BundleParcel> implements Parcelable.Creator<T> {
        private final Supplier<T> create;
        private final IntFunction<T[]> array;

        public Creator(Supplier<T> create, IntFunction<T[]> array) {
            this.create = create;
            this.array = array;
        }

        @Override
        public T createFromParcel(Parcel in) {
            T item = create.get();
            item.values.putAll(in.readBundle(item.getClass().getClassLoader()));
            return item;
        }

        @Override
        public T[] newArray(int size) {
            return array.apply(size);
        }
    }
}
