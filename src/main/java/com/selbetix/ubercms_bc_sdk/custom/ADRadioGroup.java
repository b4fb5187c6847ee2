/*
 * Styles a RadioGroup's children as joined segments right after XML inflation: the first child
 * gets a left piece, inner children middle pieces and the last a right piece.
 */
package com.selbetix.ubercms_bc_sdk.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.selbetix.ubercms_bc_sdk.DrawableIds;

public class ADRadioGroup extends RadioGroup {


    public ADRadioGroup(final Context context) {
        super(context);
    }

    public ADRadioGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With five children: index 0 gets left, 1 to 3 middle, 4 right; with two the loop body never
     * runs; with none nothing changes.
     */
    private void applyBackgrounds() {
        final int childCount = super.getChildCount();

        // Determine the correct backgrounds
        if (childCount > 1) {
            super.getChildAt(0).setBackgroundResource(DrawableIds.segment_radio_left);
            for (int i = 1; i < childCount - 1; i++) {
                super.getChildAt(i).setBackgroundResource(DrawableIds.segment_radio_middle);
            }
            super.getChildAt(childCount - 1).setBackgroundResource(DrawableIds.segment_radio_right);
        } else if (childCount == 1) {
            super.getChildAt(0).setBackgroundResource(DrawableIds.segment_radio_middle);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // This is the only caller, so children added later in code keep whatever background they
        // already had.
        applyBackgrounds();
    }

}
