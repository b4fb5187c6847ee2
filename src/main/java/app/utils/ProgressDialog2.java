package app.utils;

import android.content.Context;

/**
 * The wait dialog under the name the cart screen uses: the same as LoadingDialog.
 */
public class ProgressDialog2 extends LoadingDialog {

    public ProgressDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }
}
