/*
 * Plays the push service's part: broadcasts MiPush arrived and clicked events whose "custom" field
 * carries a JSON payload, then checks the unread count and the screen each click leads to. Before
 * every test, agree stores the agreement answer in the is_first preferences. push sends the event
 * to the app's own package and idles the looper so the receiver has run. follow builds the
 * activity that an intent names and waits for a text to appear on it. clickInTheBackground marks
 * the process as cached, so a click goes through the splash screen; startedByApp reads starts made
 * by the application rather than by an activity.
 */
package com.quavozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.quavozo.android.common.UserPref;
import com.quavozo.android.manager.MessageManager;
import com.quavozo.android.ui.activity.ActivityDetailActivity2;
import com.quavozo.android.ui.activity.ExhibitDetailActivity;
import com.quavozo.android.ui.activity.LandscapeActivity;
import com.quavozo.android.ui.activity.NewsDetailActivity;
import com.quavozo.android.ui.activity.PortraitActivity;
import com.quavozo.android.ui.activity.ReplyDetailActivity;
import com.quavozo.android.ui.activity.SplashActivity;
import com.quavozo.android.ui.activity.WCMainActivity;
import com.quavozo.android.ui.fragment.MeFragment;
import com.quavozo.android.utils.SPUtil;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** MiPush messages: arrival counts as unread; a click opens the message's screen by m_type. */
public class PushTest extends AppTestCase {

    @Before
    public void agree() {
        // Runs before each test, so that every screen starts with the agreement already answered.
        new SPUtil(RuntimeEnvironment.getApplication(), "is_first").putString("is_agree", "agree");
    }

    /** Delivers a push event to the receiver the manifest declares, as the push service would. */
    private static void push(String action, String custom) {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's receivers. The message is a MiPushMessage
        // built from a one-entry map holding the custom payload.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(PushMessageReceiver.EXTRA_MESSAGE,
                new MiPushMessage(Collections.singletonMap("custom", custom))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(String custom) {
        // A click uses the same delivery as an arrival; only the action differs.
        push(PushMessageReceiver.ACTION_NOTIFICATION_CLICKED, custom);
    }

    /** Starts the screen the intent names and waits until it shows the text. */
    @SuppressWarnings("unchecked")
    private static void follow(Intent intent, String text) throws Exception {
        // Loads the activity class named in the intent's component and runs create, start and
        // resume with that intent. The cast is unchecked because the class is only known at run
        // time.
        Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()),
                intent).setup().get();
        // Polls the texts of the whole view tree, since the screen loads its content from the
        // server after it starts.
        waitFor(text, () -> texts(screen.getWindow().getDecorView()).contains(text));
    }

    private static Intent startedByApp() {
        // Reads starts made through the application context, which is where starts land when no
        // activity made them, as in the splash and relaunch cases.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void arrivalCountsAsUnreadAndAClickOpensTheActivityOverTheMainScreen() throws Exception {
        WCMainActivity main = start(WCMainActivity.class);
        push(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "{\"m_type\":\"1\",\"c_id\":\"301\"}");
        // One arrival gives exactly one unread message.
        assertEquals(1, MessageManager.getInstance().getUnreadNum());
        click("{\"m_type\":\"1\",\"c_id\":\"301\"}");
        follow(nextStarted(main), "青年艺术家联展");
    }

    /** A click with the app in the background restarts it through the splash screen, skipped here. */
    private static WCMainActivity clickInTheBackground(String custom) {
        // A single process entry for this package; the pid value of 1 is only needed to build it.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        // Cached importance makes the app look as if it were in the background, which sends the
        // click through the splash screen instead of the main screen.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        click(custom);
        Intent splashIntent = startedByApp();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        SplashActivity splash = start(SplashActivity.class, splashIntent);
        // Skipping the splash makes it start the main screen right away, and the main screen
        // carries the pending message on to its screen.
        splash.findViewById(R.id.tv_skip).performClick();
        return start(WCMainActivity.class, nextStarted(splash));
    }

    @Test
    public void clickWhileInTheBackgroundRestartsThroughTheSplash() throws Exception {
        // An m_type 2 message names the comment id and its object. After the restart, the main
        // screen opens the screen that shows that comment.
        WCMainActivity main = clickInTheBackground("{\"m_type\":\"2\",\"c_id\":\"951\",\"obj_id\":\"101\",\"type\":\"3\"}");
        follow(nextStarted(main), "数据很详实，期待园区的知识产权服务落地。");
    }

    @Test
    public void broadcastClickedInTheBackgroundOpensItsScreenThroughTheSplash() throws Exception {
        WCMainActivity main = clickInTheBackground("{\"m_type\":\"4\",\"c_id\":\"202\",\"type\":\"1\",\"display_effect\":\"1\"}");
        Intent opened = nextStarted(main);
        // A type 1 broadcast with display_effect 1 opens the landscape screen, the same as the
        // routes table for a foreground click.
        assertEquals(LandscapeActivity.class.getName(), opened.getComponent().getClassName());
        follow(opened, "双面绣《猫》");
    }

    @Test
    public void clickWithoutTheMainScreenClosesOthersAndRelaunchesItWithTheMessage() throws Exception {
        // Only a detail screen is open, with no main screen underneath.
        Activity other = start(NewsDetailActivity.class, intent(NewsDetailActivity.class).putExtra("id", "101"));
        click("{\"m_type\":\"1\",\"c_id\":\"303\"}");
        // The click finishes the open screen and relaunches the main screen through the
        // application, with the message still pending.
        assertTrue(other.isFinishing());
        Intent relaunch = startedByApp();
        assertEquals(WCMainActivity.class.getName(), relaunch.getComponent().getClassName());
        WCMainActivity main = start(WCMainActivity.class, relaunch);
        follow(nextStarted(main), "非遗刺绣临展");
    }

    @Test
    public void broadcastsOpenTheScreenOfTheirType() throws Exception {
        WCMainActivity main = start(WCMainActivity.class);
        // Each row holds the broadcast type, its display_effect and the activity class it must
        // open. For example, type 1 with effect 0 opens PortraitActivity, while types 2 and 3 send
        // an empty effect.
        String[][] routes = {{"1", "0", PortraitActivity.class.getName()}, {"1", "1", LandscapeActivity.class.getName()},
                {"1", "2", ExhibitDetailActivity.class.getName()}, {"2", "", ActivityDetailActivity2.class.getName()},
                {"3", "", NewsDetailActivity.class.getName()}};
        for (String[] route : routes) {
            click("{\"m_type\":\"4\",\"c_id\":\"303\",\"type\":\"" + route[0] + "\",\"display_effect\":\"" + route[1] + "\"}");
            // nextStarted takes the intent off the queue, so each assertion sees only that row's
            // start.
            assertEquals(route[2], nextStarted(main).getComponent().getClassName());
        }
        // the activity and the article open on the id the broadcast names
        click("{\"m_type\":\"4\",\"c_id\":\"303\",\"type\":\"2\"}");
        follow(nextStarted(main), "非遗刺绣临展");
        click("{\"m_type\":\"4\",\"c_id\":\"101\",\"type\":\"3\"}");
        follow(nextStarted(main), "文化产业园区年度发展报告发布");
    }

    @Test
    public void authMessageRefreshesTheProfileOnArrivalAndOpensTheMeTab() throws Exception {
        loginAs(USER_PHONE);
        WCMainActivity main = start(WCMainActivity.class);
        // The stored username starts out empty, so the name awaited below can only have come from
        // the refresh.
        assertEquals("", UserPref.get().get(UserPref.KEY_USERNAME));
        // An m_type 3 arrival fetches the profile again, without any click.
        push(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "{\"m_type\":\"3\"}");
        waitFor("the profile", () -> "张小文".equals(UserPref.get().get(UserPref.KEY_USERNAME)));
        click("{\"m_type\":\"3\"}");
        // The click switches the main screen to its me tab, found by the tag "tab_me".
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("tab_me");
        assertTrue(me instanceof MeFragment && me.isVisible());
    }

    @Test
    public void unreadableOrUnknownMessagesStillCountButOpenNothing() {
        WCMainActivity main = start(WCMainActivity.class);
        push(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "not json");
        push(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "{\"m_type\":\"9\"}");
        // Both the unreadable payload and the unknown m_type 9 still count as unread.
        assertEquals(2, MessageManager.getInstance().getUnreadNum());
        click("not json");
        click("{\"m_type\":\"9\"}");
        // logged out, an auth message does not switch tabs
        click("{\"m_type\":\"3\"}");
        // None of the three clicks starts a screen, adds the me tab or closes the main screen.
        assertNull(nextStarted(main));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("tab_me"));
        assertFalse(main.isFinishing());
    }
}
