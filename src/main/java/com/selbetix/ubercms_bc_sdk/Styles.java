package com.selbetix.ubercms_bc_sdk;

/**
 * Styles of the SDK, named as its code names them: each is the R.style entry of the same name.
 */
public final class Styles {

    public static final int CustomAlertDialog = R.style.CustomAlertDialog;
    public static final int StyledDialog = R.style.StyledDialog;

    private Styles() {
    }
}
