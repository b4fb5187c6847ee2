/*
 * Stand-in for the card-reader vendor's ProcessResponse parcel (the caller's answer to a processing request), carried over Binder by EmvService /
 * EMVEventHandler. Its values travel as one Bundle (BundleParcel).
 */
package com.brirara.apiservice.aidl.emv;

public class ProcessResponse extends BundleParcel {
    public static final Creator<ProcessResponse> CREATOR = new Creator<>(ProcessResponse::new, ProcessResponse[]::new);
}
