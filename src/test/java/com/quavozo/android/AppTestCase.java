package com.quavozo.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.galleno.android.commonlib.utils.ActivityUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.ui.activity.WCMainActivity;
import com.quavozo.android.utils.SPUtil;
import com.quavozo.android.utils.WCUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Base of the app's tests: a fresh stand-in server on the app's base URL for each test, and helpers
 * that let the real network calls finish and their answers reach the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** Personal and company demo accounts of the stand-in's seed; password "123456". */
    protected static final String USER_PHONE = "13800000001";
    protected static final String ORG_PHONE = "13800000002";
    protected static final String PASSWORD_MD5 = "e10adc3949ba59abbe56e057f20f883e";

    protected StubServer server;

    /** The stand-in listens where the app's base_url setting points. */
    @Before
    public void startServer() throws Exception {
        server = StubServer.start(URI.create(baseUrl()).getPort());
        // ButterKnife ignores clicks until a posted task re-enables them; Robolectric drops that
        // task between tests
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // answers an earlier test's server gave must not come back from the request cache
        File[] stored = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rxcache").listFiles();
        for (File answer : stored == null ? new File[0] : stored) {
            answer.delete();
        }
    }

    @After
    public void stopServer() throws Exception {
        // requests still on their way finish here rather than answer the next test
        settle();
        server.stop();
        // app singletons outlive Robolectric's per-test application
        for (String name : new String[]{"com.quavozo.android.utils.HttpUtils", "com.quavozo.android.manager.MessageManager",
                "com.quavozo.android.common.UserPref", "com.quavozo.android.common.SessionPref",
                "com.quavozo.android.manager.HistoryManager"}) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        ActivityUtils.arrayList.clear();
    }

    private static String baseUrl() {
        return RuntimeEnvironment.getApplication().getString(R.string.base_url);
    }

    /** Logs the demo account in on the stand-in and hands its session to the app, as a login would. */
    protected static void loginAs(String phone) throws IOException {
        SessionPref.get().setSessionId(call("v1/user/login", "mob_number=" + phone + "&password=" + PASSWORD_MD5)
                .getAsJsonObject("data").get("session_id").getAsString());
    }

    /**
     * Asks the stand-in directly (a GET, or a form POST when form is given), with the app's
     * session; the answer's envelope.
     */
    protected static JsonObject call(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        connection.setRequestProperty("LC-Session", SessionPref.get().getSessionId());
        if (form != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Runs the main looper for a moment, so answers on their way (after a cached copy) arrive. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper until the condition holds, for up to 10 s of real time (network answers
     * and timers arrive from other threads; Robolectric's clock does not move by itself).
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The main screen after the terms were agreed to, with the demo account logged in and its profile synced. */
    protected static WCMainActivity mainAs(String phone) throws IOException {
        new SPUtil(RuntimeEnvironment.getApplication(), "is_first").putString("is_agree", "agree");
        loginAs(phone);
        WCMainActivity main = start(WCMainActivity.class);
        WCUtils.syncUserInfo();
        waitFor("the profile", () -> !UserPref.get().get(UserPref.KEY_IS_ORG).isEmpty());
        return main;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, intent(type));
    }

    /**
     * The screen, resumed. The main screen checks for a new version as it starts; its update
     * dialog is let in before the test goes on, so it can't come up in the middle of a later step.
     */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        if (activity instanceof WCMainActivity) {
            try {
                settle();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return activity;
    }

    protected static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Grants the camera, taps the picture view, picks 拍照 in the image dialog and lets the camera
     * app write the bytes to the file it was given.
     */
    protected static void takePhoto(Activity activity, View picture, byte[] photo) throws IOException {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picture.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), photo);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first view below root that shows the text, then lets the main looper run. */
    protected static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The wheels of a picker dialog, left to right. */
    protected static List<NumberPicker> wheels(Dialog picker) {
        List<NumberPicker> wheels = new ArrayList<>();
        collectWheels(picker.getWindow().getDecorView(), wheels);
        return wheels;
    }

    private static void collectWheels(View view, List<NumberPicker> into) {
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Every visible text below the view, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
