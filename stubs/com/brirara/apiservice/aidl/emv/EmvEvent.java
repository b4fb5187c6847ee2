/*
 * Stand-in for the card-reader vendor's EmvEvent parcel (an EMV kernel event), carried over Binder by EmvService /
 * EMVEventHandler. Its values travel as one Bundle (BundleParcel).
 */
package com.brirara.apiservice.aidl.emv;

public class EmvEvent extends BundleParcel {
    public static final Creator<EmvEvent> CREATOR = new Creator<>(EmvEvent::new, EmvEvent[]::new);
}
