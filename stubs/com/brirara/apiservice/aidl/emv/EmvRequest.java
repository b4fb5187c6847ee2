/*
 * Stand-in for the card-reader vendor's EmvRequest parcel (a request from the EMV kernel), carried over Binder by EmvService /
 * EMVEventHandler. Its values travel as one Bundle (BundleParcel).
 */
package com.brirara.apiservice.aidl.emv;

public class EmvRequest extends BundleParcel {
    public static final Creator<EmvRequest> CREATOR = new Creator<>(EmvRequest::new, EmvRequest[]::new);
}
