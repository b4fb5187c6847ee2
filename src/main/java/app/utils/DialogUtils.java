package app.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows a short message to the user at the bottom of the screen that holds the given view.
 */
public final class DialogUtils {

    /**
     * The latest message until it is dismissed. While an earlier one slides out, Material's SnackbarManager holds the
     * queued one only weakly, so without this a garbage collection can drop it unseen.
     */
    private static Snackbar latest;

    private DialogUtils() {
    }

    /**
     * Shows the message in a Snackbar on the given view's screen. Without a view (the screen is not
     * built yet) it falls back to a Toast on the context.
     */
    public static void showMessage(View view, String message, Context context) {
        if (view == null) {
            if (context != null) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
            return;
        }
        Snackbar snackbar = Snackbar.make(view, message == null ? "" : message, Snackbar.LENGTH_LONG);
        TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) {
            text.setTextColor(Color.WHITE);
            text.setMaxLines(4);
        }
        latest = snackbar;
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar dismissed, int event) {
                if (latest == dismissed) latest = null;
            }
        });
        snackbar.show();
    }
}
