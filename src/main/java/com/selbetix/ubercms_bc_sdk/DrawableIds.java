package com.selbetix.ubercms_bc_sdk;

/**
 * Drawables of the SDK, named as its code names them: each is the R.drawable entry of the same name.
 */
public final class DrawableIds {

    public static final int cancle_icon = R.drawable.cancle_icon;
    public static final int failure_icon = R.drawable.failure_icon;
    public static final int ic_launcher_background = R.drawable.ic_launcher_background;
    public static final int progress_logo = R.drawable.progress_logo;
    public static final int right_icon = R.drawable.right_icon;
    public static final int segment_radio_left = R.drawable.segment_radio_left;
    public static final int segment_radio_middle = R.drawable.segment_radio_middle;
    public static final int segment_radio_right = R.drawable.segment_radio_right;

    private DrawableIds() {
    }
}
