package com.app.supermulti;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): brings up the stand-ins, starts the manifest's launcher under Robolectric and prints
 * what its screen shows (a new install's welcome slide, tapped through to the form); then signs in as the demo user
 * and prints the screen that follows. Left out of the ordinary test run.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        System.out.println("API stand-in on 127.0.0.1:" + api.port());
        Activity login = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
        System.out.println(ScreenPrinter.print(login));
        if (login.findViewById(R.id.login_welcome).getVisibility() == View.VISIBLE) {
            System.out.println("Tapping the welcome slide ...");
            login.findViewById(R.id.login_welcome).performClick();
            System.out.println(ScreenPrinter.print(login));
        }

        String user = System.getProperty("start.user", "9876543210");
        String password = System.getProperty("start.password", "demo@123");
        ((EditText) login.findViewById(R.id.login_user)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        System.out.println("Signing in as " + user + " ...");
        login.findViewById(R.id.login_button).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        Class<?> target = Class.forName(next[0].getComponent().getClassName());
        Activity home = Robolectric.buildActivity(target.asSubclass(Activity.class), next[0]).setup().get();
        waitUntil(() -> api.log.stream().anyMatch(l -> l.startsWith("/mobile/GetBalance")));
        waitUntil(() -> true);
        System.out.println(ScreenPrinter.print(home));
    }
}
