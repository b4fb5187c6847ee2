/*
 * Stand-in for the card-reader vendor's ErrorInfo parcel (an EMV error report), carried over Binder by EmvService /
 * EMVEventHandler. Its values travel as one Bundle (BundleParcel).
 */
package com.brirara.apiservice.aidl.emv;

public class ErrorInfo extends BundleParcel {
    public static final Creator<ErrorInfo> CREATOR = new Creator<>(ErrorInfo::new, ErrorInfo[]::new);
}
