package app.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.operator;
import com.app.supermulti.AppTest;
import com.app.supermulti.R;

import org.junit.Before;
import org.robolectric.Robolectric;

import standin.api.ApiStandIn;

/** Recharge screens behind a stand-in login, as Login stores it. */
public abstract class RechargeTestBase extends AppTest {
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

    /**
     * A prepaid recharge as the Dashboard's Prepaid tile opens it: the number typed (its operator found, or the operator
     * list's row operatorRow picked when that is 0 or more), amount and PIN, proceed; answers the receipt's Intent.
     */
    public static Intent prepaid(String number, String amount, int operatorRow) {
        Mobile_Recharge host = start(Mobile_Recharge.class, from("Prepaid"));
        PrepaidRechargeFragment.mobileInput.requestFocus();
        PrepaidRechargeFragment.mobileInput.setText(number);
        waitUntil(() -> PrepaidRechargeFragment.stateNameView.length() > 0);
        if (operatorRow >= 0) {
            host.findViewById(R.id.oprl).performClick();
            operator picker = start(operator.class, nextStarted(host));
            row(picker.findViewById(R.id.rv), operatorRow).findViewById(R.id.recyclerview).performClick();
            nextStarted(picker); // the circle list that follows; the number's circle stays
        }
        PrepaidRechargeFragment.amountInput.setText(amount);
        PrepaidRechargeFragment.pinInput.setText("1234");
        host.findViewById(R.id.login).performClick();
        PrepaidRechargeFragment.ConfirmationDialog.proceedPayButton.performClick();
        return nextStarted(host);
    }

    /** A DTH recharge as the Dashboard's DTH tile opens it: the operator list's first row, customer id, amount, PIN, proceed. */
    public static Intent dth(String customerId, String amount) {
        operator picker = start(operator.class, from("DTH"));
        row(picker.findViewById(R.id.rv), 0).findViewById(R.id.recyclerview).performClick();
        Mobile_Recharge host = start(Mobile_Recharge.class, nextStarted(picker));
        DthRechargeFragment.mobileInput.setText(customerId);
        DthRechargeFragment.amountInput.setText(amount);
        DthRechargeFragment.pinInput.setText("1234");
        host.findViewById(R.id.login).performClick();
        DthRechargeFragment.ConfirmDialog.proceedButton.performClick();
        return nextStarted(host);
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
}
