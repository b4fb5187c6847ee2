package com.selbetix.ubercms_bc_sdk;

/**
 * Sounds of the SDK, named as its code names them: each is the R.raw entry of the same name.
 */
public final class SoundIds {

    public static final int alert = R.raw.alert;
    public static final int beep = R.raw.beep;
    public static final int msgs = R.raw.msgs;

    private SoundIds() {
    }
}
