/*
 * Renders a screen's view tree as text for printing. print writes a header with the Activity's
 * class name, and walk adds one line for each visible TextView that has text or a hint, recursing
 * into groups.
 */
package com.app.supermulti;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

/** Prints what a screen shows: each visible text, hint and button, indented by depth. */
public final class ScreenPrinter {
    private ScreenPrinter() {
    }

    public static String print(Activity activity) {
        StringBuilder sb = new StringBuilder("== " + activity.getClass().getSimpleName() + " ==\n");
        walk(activity.getWindow().getDecorView(), 0, sb);
        return sb.toString();
    }

    private static void walk(View view, int depth, StringBuilder sb) {
        // An invisible or gone view hides its whole subtree from the output.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText() == null ? "" : tv.getText().toString().trim();
            String hint = tv.getHint() == null ? "" : tv.getHint().toString().trim();
            if (!text.isEmpty() || !hint.isEmpty()) {
                // EditText is tested before the clickable check, so a clickable input is still
                // tagged as input.
                String kind = view instanceof EditText ? "[input] " : view.isClickable() ? "[button] " : "";
                // Two spaces per level, capped at 12 levels, so depth 20 still indents 24 spaces.
                // An empty text falls back to the hint in parentheses, and line breaks become
                // spaces.
                sb.append("  ".repeat(Math.min(depth, 12))).append(kind)
                        .append(text.isEmpty() ? "(" + hint + ")" : text.replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) walk(group.getChildAt(i), depth + 1, sb);
        }
    }
}
