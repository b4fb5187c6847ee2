/*
 * Stand-in for the showcase library com.spiddekauga.android.ui.showcase (a one-time hint drawn over a
 * target view), which is not served here. Only the members the app calls: Builder(Activity), the setters
 * DashboardFragment uses and show(). It lays a plain overlay over the activity with the title, the text and a
 * dismiss label; a hint with a single-use id is shown once per install (kept in its own preferences).
 */
package com.spiddekauga.android.ui.showcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {

    static final String PREFS = "showcase_single_use";

    final TextView titleView;
    final TextView contentView;
    final TextView dismissView;
    View target;
    String singleUseId;

    MaterialShowcaseView(Context context) {
        super(context);
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(40, 40, 40, 40);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setGravity(Gravity.CENTER);
        dismissView = new TextView(context);
        dismissView.setTextColor(Color.WHITE);
        dismissView.setPadding(20, 30, 20, 10);
        dismissView.setOnClickListener(v -> dismiss());
        box.addView(titleView);
        box.addView(contentView);
        box.addView(dismissView);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setBackgroundColor(Color.argb(200, 0, 0, 0));
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
    }

    public static class Builder {
        final Activity activity;
        final MaterialShowcaseView view;

        public Builder(Activity activity) {
            this.activity = activity;
            this.view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            view.titleView.setText(text);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.contentView.setText(text);
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.dismissView.setText(text);
            return this;
        }

        public Builder setMaskColour(int colour) {
            view.setBackgroundColor(Color.argb(200, Color.red(colour), Color.green(colour), Color.blue(colour)));
            return this;
        }

        public Builder setContentTextColor(int colour) {
            view.contentView.setTextColor(colour);
            return this;
        }

        public Builder setSingleUse(String id) {
            view.singleUseId = id;
            return this;
        }

        /** Lays the hint over the activity, unless its single-use id was shown before. */
        public MaterialShowcaseView show() {
            if (view.singleUseId != null) {
                SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                if (prefs.getBoolean(view.singleUseId, false)) return view;
                prefs.edit().putBoolean(view.singleUseId, true).apply();
            }
            if (activity.isFinishing() || activity.getWindow() == null) return view;
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }
    }
}
