/*
 * Robolectric tests drive the event screens: an exhibition leading to its event, the newer detail
 * screen with its comment tab, keyword search with paging and saved history, and sign-up through
 * the older detail and confirmation screens. Each test signs in through the server when it needs a
 * user, starts screens with intents, taps views, runs the main looper, and then checks both the
 * shown text and the server's own records through call. The tall screen set on the class gives
 * lists room to lay out many rows as children, which row and pullUp depend on. Helpers at the end
 * wrap the repeated steps.
 */
package com.quavozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.entity.ActivityItem;
import com.quavozo.android.manager.HistoryManager;
import com.quavozo.android.ui.activity.ActivityDetailActivity;
import com.quavozo.android.ui.activity.ActivityDetailActivity2;
import com.quavozo.android.ui.activity.AuthTipsActivity;
import com.quavozo.android.ui.activity.ConfirmSignActivity;
import com.quavozo.android.ui.activity.ExhibitDetailActivity;
import com.quavozo.android.ui.activity.MapActivity;
import com.quavozo.android.ui.activity.SearchActivityActivity;
import com.quavozo.android.ui.dialog.ConfirmSignDialog;
import com.quavozo.android.ui.dialog.InputCommentDialog;
import com.quavozo.android.ui.dialog.NoLoginDialog;
import com.quavozo.android.ui.dialog.ShareDialog;
import com.quavozo.android.ui.dialog.WCTwoButtonDialog;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;
import com.quavozo.android.utils.WCUtils;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Activities (events): detail with comments, search, and sign-up on the older detail screen. */
@Config(qualifiers = "h1600dp")
public class ActivityTest extends AppTestCase {

    /** The stores the main screen opens once the terms are agreed to. */
    @Before
    public void openStores() {
        // Both stores are set up again before each test because sign-in, the comment rules and
        // search history read and write them.
        UserPref.get().init(RuntimeEnvironment.getApplication());
        HistoryManager.get().init(RuntimeEnvironment.getApplication());
    }

    // ---- jobs ----

    @Test
    public void exhibitionOpensItsActivityWhereTheSponsorIsCalledThePlaceShownAndTheActivityShared() throws Exception {
        // Signed in, tapping the consult button leads to a dial intent instead of the login prompt
        // that visitorsAreAskedToLogInToConsultOrComment expects.
        signIn(USER_PHONE);
        ExhibitDetailActivity exhibition = start(ExhibitDetailActivity.class,
                intent(ExhibitDetailActivity.class).putExtra("id", "201"));
        // The exhibition with id 201 is linked to the event 301, so the attend button leads to
        // that event's detail.
        waitFor("the exhibition", () -> texts(exhibition.getWindow().getDecorView()).contains("青禾文化产业园"));
        exhibition.findViewById(R.id.tv_attend).performClick();
        // The attend tap only records an intent, so the detail screen is started from it by hand.
        ActivityDetailActivity2 detail = start(ActivityDetailActivity2.class, nextStarted(exhibition));
        waitFor("the detail", () -> texts(detail.getWindow().getDecorView()).contains("青年艺术家联展"));
        String shown = texts(detail.getWindow().getDecorView());
        // The trailing newline ties each expected piece to the end of a line in the collected
        // text, so a longer value would not match.
        assertTrue(shown, shown.contains("主办方：文化产业服务中心\n"));
        assertTrue(shown, shown.contains("北京市北京市朝阳区创意大道 8 号青禾文化产业园 A 座展厅\n50人\n免费\n"));
        assertTrue(shown, shown.contains("活动评论\n二十位青年艺术家的近作联展。\n"));

        click(detail, R.id.btn_sign_now);
        Intent dial = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-88880001", dial.getDataString());
        click(detail, R.id.ibtn_location);
        Intent map = nextStarted(detail);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The map screen gets the whole event as a parcelable, not just its id.
        assertEquals("301", map.<ActivityItem.MActivity>getParcelableExtra("activity").getId());
        // Starting the map from the captured intent checks that the screen accepts the extra
        // without failing.
        start(MapActivity.class, map);
        click(detail, R.id.iv_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
    }

    @Test
    public void commentsArePostedLikedAndDeleted() throws Exception {
        // The member account is signed in here, so the comment box opens directly with no
        // certification detour.
        signIn(ORG_PHONE);
        ActivityDetailActivity2 detail = commentTab(detail2("301"));
        ListView list = detail.findViewById(R.id.lv_can_content_view);
        waitFor("the seeded comment", () -> texts(list).contains("已报名，期待开幕。"));

        click(detail, R.id.tv_detail_comment);
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof InputCommentDialog);
        ((EditText) input.findViewById(R.id.et_content)).setText("带孩子一起去");
        input.findViewById(R.id.tv_publish).performClick();
        waitFor("the new comment", () -> texts(list).contains("带孩子一起去"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The server now holds the seeded comment plus the new one, which makes two.
        assertEquals(2, comments("301").size());

        View seeded = row(list, "已报名，期待开幕。");
        seeded.findViewById(R.id.tv_comment_count).performClick();
        waitFor("the like", () -> "1".equals(((TextView) seeded.findViewById(R.id.tv_comment_count)).getText().toString()));
        // The new comment comes first in the server's list, so index 1 is the seeded comment that
        // was just liked.
        assertEquals("1", comments("301").get(1).getAsJsonObject().get("like").getAsString());

        row(list, "带孩子一起去").findViewById(R.id.tv_comment_delete).performClick();
        // The confirmation dialog only exists once the main looper has run the click's work.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof WCTwoButtonDialog);
        // The right button of the two-button dialog confirms the deletion.
        confirm.findViewById(R.id.tv_button_right).performClick();
        waitFor("the deletion", () -> !texts(list).contains("带孩子一起去"));
        assertEquals(1, comments("301").size());
    }

    @Test
    public void searchListsMatchesKeepsTheWordAndOpensTheDetail() {
        // The controller is kept so the screen can be paused and stopped later, which is when the
        // history is written.
        ActivityController<SearchActivityActivity> controller = Robolectric.buildActivity(SearchActivityActivity.class).setup();
        SearchActivityActivity search = controller.get();
        ListView list = search.findViewById(R.id.can_content_view);
        search(search, "青禾");
        // The adapter count includes a header row, so three matching events give a count of 4.
        waitFor("the results", () -> list.getAdapter().getCount() == 4);
        String shown = texts(list);
        assertTrue(shown, shown.contains("设计师分享会：从文物到文创\n"));
        assertTrue(shown, shown.contains("青年艺术家联展\n"));
        assertTrue(shown, shown.contains("周末文创市集\n"));
        // After a search the history area shows the searched word.
        assertEquals("青禾\n", texts(search.findViewById(R.id.ll_search_history)));

        View row = row(list, "青年艺术家联展");
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent next = nextStarted(search);
        assertEquals(ActivityDetailActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("id"));
        controller.pause().stop();
        // The stored history is a JSON array of the words, here the single word searched.
        assertEquals("[\"青禾\"]", HistoryManager.get().getActivityHistory());
        // A fresh search screen reads the saved history back, so the word shows without searching
        // again.
        SearchActivityActivity again = start(SearchActivityActivity.class);
        assertEquals("青禾\n", texts(again.findViewById(R.id.ll_search_history)));
    }

    @Test
    public void signingUpRecordsACodeAndTheButtonThenReadsSignedUp() throws Exception {
        // Event 305 is open and has free places, so the button still reads 立即报名 when tapped.
        ActivityDetailActivity detail = tapSignUp("305");
        TextView button = detail.findViewById(R.id.btn_sign_now);
        Intent next = nextStarted(detail);
        ConfirmSignActivity confirm = start(ConfirmSignActivity.class, next);
        String shown = texts(confirm.getWindow().getDecorView());
        // The confirmation shows the event title, its price and the signed-in user's name.
        assertTrue(shown, shown.contains("艺术银行藏品鉴赏会\n") && shown.contains("免费\n") && shown.contains("张小文\n"));

        click(confirm, R.id.btn_confirm_sign);
        waitFor("the code", () -> ShadowDialog.getLatestDialog() instanceof ConfirmSignDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        String code = ((TextView) done.findViewById(R.id.tv_user_code)).getText().toString();
        // The user's first listed sign-up must be the one just made, and its attend number is the
        // code the dialog shows.
        JsonObject mine = call("v1/user/getactivity?page=1&limit=10", null).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("305", mine.get("aid").getAsString());
        assertEquals(mine.get("attend_no").getAsString(), code);
        done.findViewById(R.id.tv_submit).performClick();
        assertTrue(confirm.isFinishing());
        // Submitting finishes the confirmation with RESULT_OK, which is what the detail screen
        // waits for.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());

        // The two screens were started separately, so the confirmation's result is handed to the
        // detail by hand.
        shadowOf(detail).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals("已报名", button.getText().toString());
        assertFalse(button.isEnabled());
        TextView reopened = start(ActivityDetailActivity.class, intent(ActivityDetailActivity.class).putExtra("id", "305"))
                .findViewById(R.id.btn_sign_now);
        // A newly opened detail gets the signed-up state from the server, not from the earlier
        // screen.
        waitFor("the detail again", () -> "已报名".equals(reopened.getText().toString()));
    }

    // ---- rules and error paths ----

    @Test
    public void visitorsAreAskedToLogInToConsultOrComment() {
        // No one is signed in in this test.
        ActivityDetailActivity2 detail = detail2("301");
        click(detail, R.id.btn_sign_now);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoLoginDialog);
        // The login prompt replaces the dial intent, so nothing is started.
        assertNull(nextStarted(detail));
        // Clearing the latest dialog keeps the second check from passing on the first prompt.
        ShadowDialog.reset();
        commentTab(detail);
        click(detail, R.id.tv_detail_comment);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoLoginDialog);
    }

    @Test
    public void aMissingActivityShowsTheServersMessageAndAPlaceWithoutCoordinatesNoMap() {
        // The detail2 helper would wait for a bottom bar that never shows for a missing event, so
        // this screen is started directly.
        ActivityDetailActivity2 missing = start(ActivityDetailActivity2.class,
                intent(ActivityDetailActivity2.class).putExtra("id", "999"));
        waitFor("the refusal", () -> "活动不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, missing.findViewById(R.id.view_error).getVisibility());
        // The bottom bar with the consult button stays hidden when the event failed to load.
        assertEquals(View.GONE, missing.findViewById(R.id.ll_bottom_container).getVisibility());

        // Event 304 has an address but no coordinates, so tapping the location button opens no
        // map.
        ActivityDetailActivity2 market = detail2("304");
        click(market, R.id.ibtn_location);
        assertNull(nextStarted(market));
    }

    @Test
    public void commentingNeedsCertificationAndAnOpenCommentSwitch() throws Exception {
        signIn(USER_PHONE);
        ActivityDetailActivity2 closed = commentTab(detail2("306"));
        // With comments switched off for event 306 the comment bar is hidden, and the server
        // itself also refuses a comment posted straight to it.
        assertEquals(View.GONE, closed.findViewById(R.id.rl_reflections).getVisibility());
        assertEquals("该内容已关闭评论", call("v1/comment/commit", "type=2&obj_id=306&content=x").get("msg").getAsString());

        // certification outstanding
        UserPref.get().set(UserPref.KEY_APPLY_STATUS, "0");
        // With the certification status at "0", the comment bar still shows, but tapping it sends
        // the user to the certification tips screen instead.
        ActivityDetailActivity2 open = commentTab(detail2("301"));
        assertEquals(View.VISIBLE, open.findViewById(R.id.rl_reflections).getVisibility());
        click(open, R.id.tv_detail_comment);
        assertEquals(AuthTipsActivity.class.getName(), nextStarted(open).getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog() instanceof InputCommentDialog);
    }

    @Test
    public void searchPagesByTenStopsAtTheLastPageAndSaysWhenNothingMatches() throws Exception {
        // Eleven events are published, so the first page shows ten rows plus the header and the
        // second page holds one.
        SearchActivityActivity search = searchPublished("夜游博物馆", 11, "夜游");
        ListView list = search.findViewById(R.id.can_content_view);
        pullUp(search.findViewById(R.id.crl_container));
        // The second page adds its single row, which takes the count from 11 to 12.
        waitFor("the second page", () -> list.getAdapter().getCount() == 12);
        // the second page held one: a further pull loads nothing, so the list does not move up
        pullUp(search.findViewById(R.id.crl_container));
        // A top of 0 means the list was not left shifted up by the pull.
        assertEquals(0, list.getTop());

        search(search, "不存在的活动");
        // A search with no match hides the list and shows the tips text.
        waitFor("the empty answer", () -> list.getVisibility() == View.GONE);
        assertEquals("暂无数据", ((TextView) search.findViewById(R.id.tv_tips)).getText().toString());
    }

    @Test
    public void anEmptyPageAfterAFullOneKeepsTheResultsShown() throws Exception {
        // Exactly ten events make a full first page, so the app asks for a second page, which
        // comes back empty.
        SearchActivityActivity search = searchPublished("晨读会", 10, "晨读会");
        ListView list = search.findViewById(R.id.can_content_view);
        pullUp(search.findViewById(R.id.crl_container));
        // The list returning to a top of 0 marks the end of that empty load.
        waitFor("the empty second page", () -> list.getTop() == 0);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The earlier ten rows and the header stay; the empty page does not clear them.
        assertEquals(11, list.getAdapter().getCount());
    }

    @Test
    public void fullClosedOrEndedActivitiesTakeNoSignUp() throws Exception {
        // The confirmation screen is opened while places are still free, then event 302's places
        // are taken behind its back.
        ConfirmSignActivity confirm = start(ConfirmSignActivity.class, nextStarted(tapSignUp("302")));
        // both places go while the user looks at the confirmation
        takePlace("302", "13900000011");
        takePlace("302", "13900000012");
        click(confirm, R.id.btn_confirm_sign);
        waitFor("the refusal", () -> "报名人数已满".equals(ShadowToast.getTextOfLatestToast()));
        // A refused sign-up shows no code dialog and leaves the confirmation open.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmSignDialog);
        assertFalse(confirm.isFinishing());

        // Each closed state gives its own disabled button text: 302 is full, 303 past its
        // deadline, 304 over.
        assertEquals("名额已满", signButton("302"));
        assertEquals("报名已截止", signButton("303"));
        assertEquals("活动已结束", signButton("304"));
        // The server refuses 303 by its deadline even when the button is skipped.
        assertEquals("报名已截止", call("v1/activity/commit", "aid=303").get("msg").getAsString());
    }

    // ---- helpers ----

    /** The signed-in user opens the activity and, once its detail has loaded, taps 立即报名. */
    private static ActivityDetailActivity tapSignUp(String id) throws IOException {
        signIn(USER_PHONE);
        ActivityDetailActivity detail = start(ActivityDetailActivity.class,
                intent(ActivityDetailActivity.class).putExtra("id", id));
        // A non-empty title marks the detail as loaded; tapping earlier could hit a button that
        // has no data yet.
        waitFor("the detail", () -> ((TextView) detail.findViewById(R.id.tv_activity_title)).length() > 0);
        // The open state is checked first, so a later refusal cannot be blamed on the button.
        assertEquals("立即报名", ((TextView) detail.findViewById(R.id.btn_sign_now)).getText().toString());
        click(detail, R.id.btn_sign_now);
        return detail;
    }

    /** Logs the account in and syncs its profile into the app's store, as the login screen does. */
    private static void signIn(String phone) throws IOException {
        loginAs(phone);
        // The profile sync fills the user store; the wait ends once a user id is stored.
        WCUtils.syncUserInfo();
        waitFor("the profile", () -> !UserPref.get().get(UserPref.KEY_UID).isEmpty());
    }

    /**
     * The wait on the bottom bar means the event loaded, so this helper only suits events that
     * exist.
     */
    private static ActivityDetailActivity2 detail2(String id) {
        ActivityDetailActivity2 detail = start(ActivityDetailActivity2.class,
                intent(ActivityDetailActivity2.class).putExtra("id", id));
        waitFor("the detail", () -> detail.findViewById(R.id.ll_bottom_container).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static ActivityDetailActivity2 commentTab(ActivityDetailActivity2 detail) {
        ((ViewGroup) detail.findViewById(R.id.tl_activity)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    /** The sign-up button's text on the older detail screen. */
    private static String signButton(String id) {
        ActivityDetailActivity detail = start(ActivityDetailActivity.class,
                intent(ActivityDetailActivity.class).putExtra("id", id));
        TextView button = detail.findViewById(R.id.btn_sign_now);
        // The button's text has left 立即报名 once the loaded state is applied, so this helper only
        // fits events that cannot be signed up for.
        waitFor("the detail of " + id, () -> !"立即报名".equals(button.getText().toString()));
        assertFalse(button.isEnabled());
        return button.getText().toString();
    }

    /** A newly registered user signs up for the activity; the app's own session is kept. */
    private void takePlace(String aid, String phone) throws IOException {
        // The app's session is saved first because the registration below replaces it.
        String own = SessionPref.get().getSessionId();
        call("v1/user/sms", "mob_number=" + phone + "&type=1");
        // The SMS code is read back from the test server, and the new user's session becomes the
        // one the commit call uses.
        SessionPref.get().setSessionId(call("v1/user/register", "type=1&mob_number=" + phone + "&password=" + PASSWORD_MD5
                + "&sms=" + server.smsCode(phone, "1")).getAsJsonObject("data").get("session_id").getAsString());
        assertEquals("200", call("v1/activity/commit", "aid=" + aid).get("ret").getAsString());
        // Restoring the session keeps later calls and screens acting as the signed-in user.
        SessionPref.get().setSessionId(own);
    }

    private static JsonArray comments(String id) throws IOException {
        // Page 1 with a limit of 20 covers every comment these tests create on one event.
        return call("v1/comment/list?type=2&obj_id=" + id + "&page=1&limit=20", null).getAsJsonObject("data").getAsJsonArray("list");
    }

    /** The list row showing the text. */
    private static View row(ListView list, String text) {
        // Only rows laid out as children are searched, so a row scrolled off screen is not found
        // and the search fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Scrolls the list to its end and drags a finger from its bottom to its top, past the load-more threshold. */
    private static void pullUp(CanRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        int bottom = layout.getHeight() - 10;
        ListView list = (ListView) layout.getChildAt(0);
        // The list is moved to its last row first, since a pull only loads more at the end of the
        // list.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The finger goes down near the bottom, moves 50 up, then to y 10 and lifts; with a height
        // of 1000 that is a drag from 990 to 10.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, bottom}, {MotionEvent.ACTION_MOVE, bottom - 50},
                {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_UP, 10}}) {
            // All events share one time and the x position 100, so only the action and y change.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
        // The load started by the pull runs once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        // Idling after the click runs any dialogs or intents it posted before the test checks
        // them.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the word and presses Enter, with the field focused as after typing. */
    /**
     * Publishes count activities titled title第i期 as the member and searches for word; the search
     * screen once its first page (ten rows and the header) is shown.
     */
    private static SearchActivityActivity searchPublished(String title, int count, String word) throws IOException {
        loginAs(ORG_PHONE);
        // The day is i % 9 + 1, so it runs 2 to 9, then 1, 2, 3 for i up to 11, always a single
        // digit that fits the 05-0 prefix and before the end date.
        for (int i = 1; i <= count; i++) {
            call("v1/activity/publish", "start_at=2030-05-0" + (i % 9 + 1) + " 19:00&end_at=2030-05-10 21:00&type=3"
                    + "&title=" + title + "第" + i + "期&intro=夜间导览&address=博物馆东门");
        }
        SearchActivityActivity search = start(SearchActivityActivity.class);
        ListView list = search.findViewById(R.id.can_content_view);
        search(search, word);
        // A full first page is ten rows plus the header, so the count of 11 is reached only once
        // the first page has loaded.
        waitFor("the first page", () -> list.getAdapter().getCount() == 11);
        return search;
    }

    private static void search(SearchActivityActivity search, String word) {
        EditText field = search.findViewById(R.id.et_search_content);
        // The field is marked as the screen's focus, as it would be after typing.
        shadowOf(search).setCurrentFocus(field);
        field.setText(word);
        // Both the press and the release of Enter are sent, as a real key tap would send them.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }
}
