/*
 * Reaches the settings screen the way a user would: it logs in as USER_PHONE, opens the me tab,
 * waits until the profile name has loaded and taps the settings row. It then checks what each
 * switch and row does against the stub server. Starting the main screen also runs the version
 * check, which shows an update dialog; updateDialog waits for that dialog and the update tests act
 * on its buttons. tap clicks and idles the main looper, and icon reads which drawable resource an
 * ImageView was created from, which tells whether a switch is on or off. The forced-update test
 * restarts the shared server on the same port with edited seed data.
 */
package com.quavozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.ui.activity.PusdServerSetActivity;
import com.quavozo.android.ui.activity.SettingActivity;
import com.quavozo.android.ui.activity.UserAgreementActivity;
import com.quavozo.android.ui.activity.WCMainActivity;
import com.quavozo.android.utils.SPUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Settings (push, message switch, cache, rating, agreement) and the version check. */
public class SettingsTest extends AppTestCase {

    /**
     * The seed data the stub server starts from, resolved against the working directory. The
     * forced-update test reads and rewrites it.
     */
    private static final Path SEED = Paths.get("stubs", "server", "seed.json");

    private static WCMainActivity main() {
        // Stores the agreement answer before the main screen starts, and so before its version
        // check runs.
        new SPUtil(RuntimeEnvironment.getApplication(), "is_first").putString("is_agree", "agree");
        return start(WCMainActivity.class);
    }

    private static SettingActivity settings() throws Exception {
        loginAs(USER_PHONE);
        WCMainActivity main = main();
        tap(main, R.id.view_home_tab_me);
        TextView name = main.findViewById(R.id.tv_user_name);
        // Waits for the profile to load first, because the settings read the user's data.
        waitFor("the profile", () -> "张小文".equals(name.getText().toString()));
        tap(main, R.id.tv_setting);
        return start(SettingActivity.class, nextStarted(main));
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(Activity activity, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so the tests
        // compare it against btn_on or btn_off.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pushSwitchTurnsPushOffOnTheServerAndMessageSwitchOnTheDevice() throws Exception {
        SettingActivity settings = settings();
        assertEquals(R.mipmap.btn_on, icon(settings, R.id.iv_switch_get_push));
        tap(settings, R.id.iv_switch_get_push);
        // The icon only flips once the server has answered. After that, both the local is_push
        // preference and the server's personal data read "0".
        waitFor("the answer", () -> icon(settings, R.id.iv_switch_get_push) == R.mipmap.btn_off);
        assertEquals("0", UserPref.get().get("is_push"));
        assertEquals("0", call("v1/user/getpersonal", null).getAsJsonObject("data").get("is_push").getAsString());

        tap(settings, R.id.push_sevver);
        PusdServerSetActivity receive = start(PusdServerSetActivity.class, nextStarted(settings));
        assertEquals(R.mipmap.btn_on, icon(receive, R.id.ivadd_switch_get_pus));
        // Within the receive screen, this id is its own message switch. A fresh instance showing
        // btn_off proves the choice was kept on the device.
        tap(receive, R.id.push_sevver);
        PusdServerSetActivity again = start(PusdServerSetActivity.class, intent(PusdServerSetActivity.class));
        assertEquals(R.mipmap.btn_off, icon(again, R.id.ivadd_switch_get_pus));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            // 3 << 20 is 3,145,728 bytes, that is 3 MB. setLength grows the file without writing
            // data, and the settings show a size starting with "3.0".
            file.setLength(3 << 20);
        }
        SettingActivity settings = settings();
        TextView size = settings.findViewById(R.id.tv_cache_size);
        assertTrue(size.getText().toString(), size.getText().toString().startsWith("3.0"));
        tap(settings, R.id.ly_clear_cache);
        // Clearing runs off the main thread, so the test polls until the size reads "0M" and then
        // checks that the file is gone.
        waitFor("the cleaning", () -> "0M".equals(size.getText().toString()));
        assertFalse(cached.exists());
    }

    @Test
    public void rateAndAgreementRowsOpenTheMarketAndTheTerms() throws Exception {
        SettingActivity settings = settings();
        tap(settings, R.id.tv_regrade_composition);
        Intent market = nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The rating row opens a market link for the app's own package.
        assertEquals(Uri.parse("market://details?id=com.quavozo.android"), market.getData());
        tap(settings, R.id.tv_user_agreement);
        UserAgreementActivity terms = start(UserAgreementActivity.class, nextStarted(settings));
        // The terms come from a page bundled in the app's assets and loaded into the WebView.
        assertEquals("file:///android_asset/agreement.html", shadowOf((WebView) terms.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    /** The update dialog the version check showed, once it is there. */
    private static Dialog updateDialog() {
        // Another dialog may be the latest one at first. The wait ends only when the latest dialog
        // holds the update commit button.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.versionchecklib_version_dialog_commit) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        // The downloader's service is created in-process, and binding to its component returns
        // that service's binder, so downloads run inside the test.
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent()));
        main();
        Dialog dialog = updateDialog();
        assertEquals("发现新版本(V1.1.0)", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        // The download is saved under the app's external files folder with the version in its
        // name. Opening it as a zip and finding version.txt shows that a complete archive arrived.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "app-1.1.0.apk");
        waitFor("the download", apk::exists);
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(zip.getEntry("version.txt") != null);
        }
    }

    @Test
    public void closingTheUpdateDialogClosesTheMainScreenOnlyForAForcedUpdate() throws Exception {
        WCMainActivity main = main();
        updateDialog().findViewById(R.id.versionchecklib_version_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the seed's upgrade value of "1", cancelling only closes the dialog and leaves the
        // main screen open.
        assertFalse(main.isFinishing());

        // The replacement must match the seed's exact spacing; the test treats an upgrade value of
        // "2" as a forced update.
        String seed = new String(Files.readAllBytes(SEED), StandardCharsets.UTF_8).replace("\"upgrade\": \"1\"", "\"upgrade\": \"2\"");
        Path forced = Files.write(Files.createTempFile("seed", ".json"), seed.getBytes(StandardCharsets.UTF_8));
        int port = server.port();
        server.stop();
        // The server restarts on the same port, so the app's requests still reach it, now serving
        // the forced seed.
        server = StubServer.start(port, forced);
        // Clears the recorded dialogs so updateDialog cannot return the dialog from the first run.
        ShadowDialog.reset();
        WCMainActivity again = main();
        updateDialog().findViewById(R.id.versionchecklib_version_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the forced seed, cancelling the dialog closes the main screen.
        assertTrue(again.isFinishing());
    }

    @Test
    public void sameVersionIsUpToDate() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.quavozo.android").versionCode = 2;
        SettingActivity settings = settings();
        // Drops toasts shown during setup, so the wait can only be satisfied by the answer to this
        // tap.
        ShadowToast.reset();
        tap(settings, R.id.ll_update);
        waitFor("the answer", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
