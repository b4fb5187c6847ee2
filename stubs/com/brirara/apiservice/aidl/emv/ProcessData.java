/*
 * Stand-in for the card-reader vendor's ProcessData parcel (parameters of an EMV processing step), carried over Binder by EmvService /
 * EMVEventHandler. Its values travel as one Bundle (BundleParcel).
 */
package com.brirara.apiservice.aidl.emv;

public class ProcessData extends BundleParcel {
    public static final Creator<ProcessData> CREATOR = new Creator<>(ProcessData::new, ProcessData[]::new);
}
