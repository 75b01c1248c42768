/*
 * Robolectric tests for app start-up: the splash countdown and its skip label, the privacy terms
 * dialog and what agreeing or refusing stores, the profile and unread sync for a stored session,
 * and the main screen's bottom bar and double-back exit. In the countdown tests a TestScheduler
 * replaces the computation scheduler, so the countdown moves only when the test advances the
 * clock, and resetRx removes that handler after each test. Expected article titles and unread
 * counts are read from the server through call().
 */
package com.quavozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.manager.HistoryManager;
import com.quavozo.android.manager.MessageManager;
import com.quavozo.android.ui.activity.SplashActivity;
import com.quavozo.android.ui.activity.WCMainActivity;
import com.quavozo.android.ui.dialog.AgreementDialog;
import com.quavozo.android.ui.fragment.MeFragment;
import com.quavozo.android.ui.fragment.YuyueFragment;
import com.quavozo.android.utils.SPUtil;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start-up: splash, privacy consent, main screen and its bottom bar. */
public class LaunchTest extends AppTestCase {

    @After
    public void resetRx() {
        // Removes the test clock handler so later tests get real computation schedulers.
        RxJavaPlugins.reset();
    }

    private static void agreeBefore() {
        new SPUtil(RuntimeEnvironment.getApplication(), "is_first").putString("is_agree", "agree");
    }

    @Test
    public void splashCountsDownThenMainShowsTheFirstPageOfArticles() throws Exception {
        agreeBefore();
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler the splash asks for is this one clock, so time passes only
        // through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        SplashActivity splash = start(SplashActivity.class);
        TextView skip = splash.findViewById(R.id.tv_skip);
        // Before any tick the label has no count.
        assertEquals("跳过", skip.getText().toString());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // After one second the label shows 3.
        assertEquals("跳过 3", skip.getText().toString());
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // Three more seconds, four in all, end the countdown; the splash starts the main screen
        // and finishes itself.
        Intent next = nextStarted(splash);
        assertEquals(WCMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        WCMainActivity main = start(WCMainActivity.class, next);
        JsonObject newest = call("v1/article/list?page=1&limit=10", null).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        // The feed shows the short title unless it is empty, so the expected text follows the same
        // rule.
        String title = newest.get("short_title").getAsString().isEmpty() ? newest.get("title").getAsString()
                : newest.get("short_title").getAsString();
        waitFor("the first page of articles", () -> texts(main.getWindow().getDecorView()).contains(title));
    }

    @Test
    public void splashLeftDuringTheCountdownOpensTheMainScreenOnlyOnceBack() {
        agreeBefore();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.pause();
        // While the splash is paused, five seconds on the clock start nothing.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted(controller.get()));
        controller.resume();
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // After resuming, five more seconds lead to the main screen.
        assertEquals(WCMainActivity.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
    }

    @Test
    public void skipLabelOpensTheMainScreen() {
        // No stored agreement is needed for the skip label to open the main screen.
        SplashActivity splash = start(SplashActivity.class);
        splash.findViewById(R.id.tv_skip).performClick();
        assertEquals(WCMainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void startWhileLoggedInSyncsProfileAndUnreadCount() throws Exception {
        agreeBefore();
        loginAs(USER_PHONE);
        SplashActivity splash = start(SplashActivity.class);
        splash.findViewById(R.id.tv_skip).performClick();
        start(WCMainActivity.class, nextStarted(splash));
        JsonObject unread = call("v1/user/checkunmsg", null).getAsJsonObject("data");
        // The sync fills UserPref with the server profile's user name.
        waitFor("the profile", () -> "张小文".equals(UserPref.get().get(UserPref.KEY_USERNAME)));
        // The badge count must equal the server's unread number, which must also be above zero.
        waitFor("the unread count", () -> MessageManager.getInstance().getUnreadNum() == unread.get("num").getAsInt());
        assertTrue(MessageManager.getInstance().getUnreadNum() > 0);
    }

    @Test
    public void agreeingToTheTermsStoresTheAnswerAndStartsTheStores() {
        WCMainActivity main = start(WCMainActivity.class);
        // Before the user agrees, the user store returns null for the name.
        assertEquals(null, UserPref.get().get(UserPref.KEY_USERNAME));
        agreementDialog().findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("agree", new SPUtil(main, "is_first").getString("is_agree"));
        // After agreeing it returns an empty string, which shows the stores were started.
        assertEquals("", UserPref.get().get(UserPref.KEY_USERNAME));
        // The history store saves and reads back a JSON array string once the terms are agreed.
        HistoryManager.get().saveHistory("[\"展览\"]");
        assertEquals("[\"展览\"]", HistoryManager.get().getHistory());

        // Clears the recorded dialogs so the second launch is judged only by what it shows itself;
        // the stored answer keeps the terms dialog from appearing again.
        ShadowDialog.reset();
        start(WCMainActivity.class);
        assertEquals(null, agreementDialog());
    }

    @Test
    public void refusingTheTermsClosesTheMainScreen() {
        WCMainActivity main = start(WCMainActivity.class);
        agreementDialog().findViewById(R.id.tv_noagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Refusing stores "noagree" and closes the main screen.
        assertEquals("noagree", new SPUtil(main, "is_first").getString("is_agree"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void bottomBarSwitchesTabsAndBackTwiceExits() {
        agreeBefore();
        WCMainActivity main = start(WCMainActivity.class);
        main.findViewById(R.id.view_home_tab_demonstration).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The demonstration tab is held under the tag "tab_dynamic".
        assertTrue(visible(main, "tab_dynamic") instanceof YuyueFragment);
        main.findViewById(R.id.view_home_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(main, "tab_me") instanceof MeFragment);
        main.findViewById(R.id.view_home_tab_industry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(visible(main, "tab_industry"));
        // the me tab goes back to the plain form of its person icon; the publish tab does not take it
        assertEquals(R.mipmap.person_icon_nor, icon(main, R.id.iv_home_tab_me));
        // The publish tab's icon is not the plain person icon.
        assertNotEquals(R.mipmap.person_icon_nor, icon(main, R.id.iv_home_tab_activity));
        main.findViewById(R.id.view_home_tab_activity).performClick();
        // The publish tab opens the menu2 view instead of switching fragments.
        assertTrue(main.findViewById(R.id.menu2).isShown());
        main.findViewById(R.id.view_home_tab_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(visible(main, "tab_news"));

        main.onBackPressed();
        // The first back press only shows a toast; the second one right after it finishes the
        // screen.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static int icon(WCMainActivity main, int id) {
        // Returns the mipmap resource the icon was made from, so tab states can be compared by
        // resource id.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Dialog agreementDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only an AgreementDialog that is still showing counts; a dismissed one gives null.
            if (dialog instanceof AgreementDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** The fragment under the tag, if it is the one shown. */
    private static Fragment visible(WCMainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null both when no fragment has the tag and when the fragment exists but is
        // hidden.
        return fragment != null && fragment.isVisible() ? fragment : null;
    }
}
