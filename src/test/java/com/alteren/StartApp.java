/*
 * A Robolectric run that follows the app from its launcher entry to the first real screen and
 * prints what it finds. It starts LeaseServer, builds the manifest's launcher activity and grants
 * any permissions it asks for. It then follows the activity the splash starts, prints the visible
 * texts of that screen, and prints any SMS codes the server recorded.
 */
package com.alteren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alteren.server.LeaseServer;
import com.alteren.server.LeaseState;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start, as the host starts the app: the server replacement on the proxy port, BaseApplication,
 * the manifest's launcher activity, permissions allowed, then the screen the splash lands on with its
 * texts, and the SMS outbox. Not a test (its name keeps it out of the plain `mvn test`); run it with
 * `mvn -B test -Dtest=StartApp` (README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before any activity is built, so requests made during the splash's setup find it
        // running.
        LeaseServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume. The class comes from the
        // intent's component.
        Activity screen = Robolectric.buildActivity(activity(launch), launch).setup().get();
        System.out.println("launched: " + screen.getClass().getSimpleName());
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // A null request means the launcher activity asked for no permissions, and the run goes
        // straight on.
        if (asked != null) {
            System.out.println("permissions asked, allowed: " + Arrays.toString(asked.requestedPermissions));
            // Removes the permission dialog's intent from the started-activity queue, so the
            // intent read after the wait is the splash's own next screen.
            shadowOf(screen).getNextStartedActivity(); // the system's permission dialog
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // Sends the result as the system would, with every requested permission marked
            // granted.
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        // A final copy of the activity, so the lambda below can use it.
        Activity splash = screen;
        // Waits until the splash has started some activity, since that may happen only after a
        // delay.
        TestApp.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        screen = Robolectric.buildActivity(activity(next), next).setup().get();
        System.out.println("lands on: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
        // The server's outbox holds each SMS it recorded, with the mobile number and code.
        for (LeaseState.Sms sms : LeaseServer.state().outbox) {
            System.out.println("SMS to " + sms.mobile + ": code " + sms.code);
        }
    }

    private static Class<? extends Activity> activity(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static void printTexts(View view) {
        // An invisible view is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            boolean empty = text.getText().length() == 0;
            // An empty TextView prints its hint in brackets, for example "[请输入手机号]". A TextView
            // with neither text nor hint prints nothing.
            if (!empty || text.getHint() != null) {
                System.out.println("  " + (empty ? "[" + text.getHint() + "]" : text.getText()));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
