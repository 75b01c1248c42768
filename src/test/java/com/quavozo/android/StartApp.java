package com.quavozo.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.quavozo.android.ui.activity.WCMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test (surefire's default patterns skip it): {@code mvn test -Dtest=StartApp}
 * starts the stand-in server and the app from its launcher under Robolectric, waits for the
 * splash countdown and the main screen's first answers, and prints what each screen shows.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        String launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
        Activity splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup().get();
        print("Splash", texts(splash.getWindow().getDecorView()));

        Intent[] next = new Intent[1];
        waitFor("the splash countdown", () -> (next[0] = nextStarted(splash)) != null);
        WCMainActivity main = Robolectric.buildActivity(WCMainActivity.class, next[0]).setup().get();
        int[] rounds = {0};
        waitFor("the main screen's first answers", () -> ++rounds[0] > 300);
        print("Main screen", texts(main.getWindow().getDecorView()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                print("Dialog over the main screen", texts(dialog.getWindow().getDecorView()));
            }
        }
    }

    private static void print(String screen, String texts) {
        System.out.println("===== " + screen + " =====\n" + texts);
    }
}
