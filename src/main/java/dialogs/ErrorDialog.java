package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selbetix.ubercms_bc_sdk.R;

/**
 * The collection screens' error box: a title, the message and the buttons the caller asks for.
 * Back does what the back key does on the screen, Done closes the screen, Retry builds the screen
 * anew, Cancel and Accept close the box. With none of them asked for, an OK closes the box.
 */
public class ErrorDialog extends Dialog {

    private final TextView titleView;

    public ErrorDialog(final Activity activity, String message, boolean showBack, boolean showDone,
                       boolean showRetry, boolean showCancel, boolean showAccept) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.error_dialog);
        titleView = findViewById(R.id.tv_dialog_title);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);

        boolean any = showBack || showDone || showRetry || showCancel || showAccept;
        button(R.id.btn_dialog_back, showBack, () -> activity.onBackPressed());
        button(R.id.btn_dialog_done, showDone, activity::finish);
        button(R.id.btn_dialog_retry, showRetry, activity::recreate);
        button(R.id.btn_dialog_cancel, showCancel, null);
        button(R.id.btn_dialog_accept, showAccept, null);
        button(R.id.btn_dialog_ok, !any, null);
    }

    private void button(int id, boolean shown, final Runnable after) {
        Button button = findViewById(id);
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setOnClickListener(v -> {
            dismiss();
            if (after != null) {
                after.run();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }
}
