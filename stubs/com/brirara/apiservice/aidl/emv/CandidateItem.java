/*
 * Stand-in for the card-reader vendor's CandidateItem parcel (one application offered for selection), carried over Binder by EmvService /
 * EMVEventHandler. Its values travel as one Bundle (BundleParcel).
 */
package com.brirara.apiservice.aidl.emv;

public class CandidateItem extends BundleParcel {
    public static final Creator<CandidateItem> CREATOR = new Creator<>(CandidateItem::new, CandidateItem[]::new);
}
