package app.utils;

import android.content.Context;
import android.view.View;

/**
 * The message helper of the screens that name it: shows the message the way DialogUtils does.
 */
public final class MessageUtil {

    private MessageUtil() {
    }

    public static void show(View view, String message, Context context) {
        DialogUtils.showMessage(view, message, context);
    }
}
