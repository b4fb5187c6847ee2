package app.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.AppTest;

import org.junit.Before;
import org.robolectric.Robolectric;

import standin.api.ApiStandIn;

/** Recharge screens behind a stand-in login, as Login stores it. */
abstract class RechargeTestBase extends AppTest {
    ApiStandIn.User demo;
    double startBalance;

    @Before
    public void session() throws Exception {
        signIn();
        demo = api.users.get("9876543210");
        startBalance = demo.balance;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent from(String from) {
        return new Intent().putExtra("from_", from);
    }

    /** The next screen started, once the stand-in's reply has been handled. */
    static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Row `position` of a list, laid out as on a phone screen once the list has its adapter. */
    static View row(RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The message a screen shows at its bottom (DialogUtils' Snackbar), or null. */
    static String message(Activity screen) {
        TextView t = screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }
}
