package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selbetix.ubercms_bc_sdk.R;

/**
 * The collection screens' message box: a title, the message and an OK button. With finishScreen the
 * OK also closes the screen; with sessionExpired it takes the user back to the SDK's login screen
 * (closing the screens above it), since the server no longer knows the session.
 */
public class MessageDialog extends Dialog {

    static final String LOGIN_SCREEN = "com.selbetix.ubercms_bc_sdk.LoginScreen";

    private final TextView titleView;

    public MessageDialog(final Activity activity, String message, final boolean finishScreen, final boolean sessionExpired) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_dialog);
        titleView = findViewById(R.id.tv_dialog_title);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        Button ok = findViewById(R.id.btn_dialog_ok);
        ok.setOnClickListener(v -> {
            dismiss();
            if (sessionExpired) {
                Intent login = new Intent().setClassName(activity, LOGIN_SCREEN);
                login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(login);
                activity.finish();
            } else if (finishScreen) {
                activity.finish();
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
