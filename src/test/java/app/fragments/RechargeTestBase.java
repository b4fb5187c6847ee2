package app.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.AppTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiStandIn;

/** Recharge screens behind a stand-in login, with the demo user's balance and PIN flag put back after each test. */
abstract class RechargeTestBase extends AppTest {
    ApiStandIn.User demo;
    double startBalance;

    @Before
    public void signIn() throws Exception {
        // Android creates the manifest's providers when the app starts; Picasso's gives it its Context.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.app.supermulti.com.squareup.picasso");
        demo = api.users.get("9876543210");
        startBalance = demo.balance;
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + api.port() + "/mobile/Login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"MOBILE_APPLICATION\":{\"userId\":\"9876543210\",\"password\":\"demo@123\"}}".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject login;
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            login = JsonParser.parseString(s.next()).getAsJsonObject().getAsJsonObject("MOBILE_APPLICATION");
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("Mypreference", Context.MODE_PRIVATE).edit()
                .putString("authoKey", login.get("authoKey").getAsString()).putString("userId", "9876543210")
                .putString("tokenNumber", login.get("tokenNumber").getAsString()).commit();
    }

    @After
    public void restore() {
        demo.balance = startBalance;
        demo.data.remove("isTransferPin");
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
