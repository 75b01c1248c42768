package com.quavozo.android;

import android.app.Dialog;
import android.content.Intent;

import com.quavozo.android.ui.activity.SplashActivity;
import com.quavozo.android.ui.activity.WCMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test (surefire's default patterns skip it): {@code mvn test -Dtest=StartApp}
 * starts the stand-in server and the app from its launcher under Robolectric, waits for the
 * splash countdown and the main screen's first answers, and prints what each screen shows.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        print("Splash", texts(splash.getWindow().getDecorView()));

        Intent[] next = new Intent[1];
        waitFor("the splash countdown", () -> (next[0] = nextStarted(splash)) != null);
        WCMainActivity main = Robolectric.buildActivity(WCMainActivity.class, next[0]).setup().get();
        long until = System.currentTimeMillis() + 3000;
        waitFor("the main screen's first answers", () -> System.currentTimeMillis() > until);
        print("Main screen", texts(main.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("Dialog over the main screen", texts(dialog.getWindow().getDecorView()));
        }
    }

    private static void print(String screen, String texts) {
        System.out.println("===== " + screen + " =====\n" + texts);
    }
}
