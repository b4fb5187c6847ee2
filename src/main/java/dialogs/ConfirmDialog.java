package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.selbetix.ubercms_bc_sdk.R;

import java.lang.reflect.Method;

/**
 * Asks the user to confirm removing the picture they long-pressed. Yes has the screen delete it
 * through its public deleteSelectedImage(), where the screen has one; No only closes the box.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(final Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        findViewById(R.id.btn_dialog_no).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_dialog_yes).setOnClickListener(v -> {
            dismiss();
            try {
                Method delete = context.getClass().getMethod("deleteSelectedImage");
                delete.invoke(context);
            } catch (NoSuchMethodException e) {
                // this screen keeps its pictures
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
