/*
 * Robolectric tests that drive the home tab of the main screen against the backend reached through
 * call(), always reading the expected articles, notices and search totals from the same API paths
 * the screen uses rather than hard-coding them. openHome brings each test past the splash. It does
 * this while a TestScheduler that nobody advances replaces the computation scheduler, and resetRx
 * removes that handler after every test. The helpers idle, drag and scrollToEndAndPullUp run
 * queued main-looper work synchronously, so a tap, scroll or gesture has settled before the test
 * asserts on views, adapter counts or started intents.
 */
package com.quavozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavozo.android.consts.StringConst;
import com.quavozo.android.manager.HistoryManager;
import com.quavozo.android.manager.MessageManager;
import com.quavozo.android.ui.activity.ActivityDetailActivity2;
import com.quavozo.android.ui.activity.ArtBankActivity;
import com.quavozo.android.ui.activity.ExhibitDetailActivity;
import com.quavozo.android.ui.activity.NewsDetailActivity;
import com.quavozo.android.ui.activity.NoticeListActivity;
import com.quavozo.android.ui.activity.SearchActivity;
import com.quavozo.android.ui.activity.SplashActivity;
import com.quavozo.android.ui.activity.WCMainActivity;
import com.quavozo.android.ui.activity.WebActivity;
import com.quavozo.android.ui.dialog.NoLoginDialog;
import com.quavozo.android.ui.widget.xrecyclerview.XRecyclerView;
import com.quavozo.android.utils.SPUtil;

import java.net.URLEncoder;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home tab: the article feed, its banners, article search and the notices. */
public class HomeFeedTest extends AppTestCase {

    @After
    public void resetRx() {
        // Clears the computation scheduler handler that openHome installs; without this, a later
        // test in the same JVM would still get a TestScheduler whose time never moves.
        RxJavaPlugins.reset();
    }

    /** The home tab as a user reaches it: past the splash (its countdown held), terms agreed. */
    private static WCMainActivity openHome() {
        // Every request for the computation scheduler gets a fresh TestScheduler that no test
        // advances, so the splash countdown never fires by itself and the skip click below is the
        // only way out.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
        // With "agree" stored under is_agree in the is_first preferences, the main screen opens
        // without its terms dialog; LaunchTest shows that the dialog appears otherwise.
        new SPUtil(RuntimeEnvironment.getApplication(), "is_first").putString("is_agree", "agree");
        SplashActivity splash = start(SplashActivity.class);
        splash.findViewById(R.id.tv_skip).performClick();
        // The intent the splash fired is passed on to start, so whatever the splash put on it
        // reaches WCMainActivity.
        return start(WCMainActivity.class, nextStarted(splash));
    }

    static void idle() {
        // Runs everything already posted to the main looper, such as layout passes, click handlers
        // and delivered results, so the next assertion sees their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger dragged over the view by dy pixels (down is positive) in small steps. */
    static void drag(View view, int dy) {
        // All events share this down time, and each later event is 10 ms further on, so the whole
        // gesture spans 110 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of dy/10 each, so the view sees a continuous drag rather than one jump;
            // for dy = 400 the y goes 340, 380, … 700, and for dy = -400 it goes 260, 220, … -100.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 300 + dy * i / 10f, 0));
        }
        // Lifting the finger at 300 + dy is what makes a pull-to-refresh or pull-to-load layout
        // act on the distance dragged.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
        idle();
    }

    /** Scrolls the list of a CanRefreshLayout to its end and pulls up for more. */
    static void scrollToEndAndPullUp(ListView list) {
        // Selecting the last adapter position puts the list at its end; for 11 rows that is
        // position 10. The upward drag on the parent then reads as a pull for more rather than a
        // scroll.
        list.setSelection(list.getAdapter().getCount() - 1);
        idle();
        // A dy of -400 moves the finger 400 px upward over the refresh layout that holds the list.
        drag((View) list.getParent(), -400);
    }

    private static String title(JsonElement article) {
        JsonObject a = article.getAsJsonObject();
        String shortTitle = a.get("short_title").getAsString();
        // The feed shows the short title unless it is empty, so the expected text must follow the
        // same rule; LaunchTest repeats it.
        return shortTitle.isEmpty() ? a.get("title").getAsString() : shortTitle;
    }

    private static JsonArray list(String path) throws Exception {
        // Both the article list and the notice list nest their entries under data.list.
        return call(path, null).getAsJsonObject("data").getAsJsonArray("list");
    }

    private static int resId(ImageView view) {
        // Robolectric records which resource a drawable was inflated from, which lets the test
        // tell msg_new from msg on the unread icon.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void feedPagesToTheLastPageRefreshesShowsBannersAndNoticesAndOpensAnArticle() throws Exception {
        // Logging in first makes the notices and the unread badge load for this user on the home
        // tab.
        loginAs(USER_PHONE);
        WCMainActivity main = openHome();
        View root = main.getWindow().getDecorView();
        XRecyclerView feed = main.findViewById(R.id.lv_content);
        JsonArray first = list("v1/article/list?page=1&limit=10");
        String notice = list("v1/user/getmsg?page=1&limit=10").get(0).getAsJsonObject().get("title").getAsString();
        // The condition waits for three things at once: the first article, one banner's text and
        // the newest notice title.
        waitFor("first page, ads and notices", () -> texts(root).contains(title(first.get(0)))
                && texts(root).contains("青年艺术家联展即将开幕") && texts(root).contains(notice));
        // msg_new on the unread icon means the server reported unread notices for this user.
        waitFor("the unread icon", () -> resId(main.findViewById(R.id.iv_unread)) == R.mipmap.msg_new);
        int header = 2; // refresh header and the feed's own header (banners, shortcuts, notices)
        // 2 headers + 10 articles + 1 footer row = 13 items for the first page.
        assertEquals(header + 10 + 1, feed.getAdapter().getItemCount());

        JsonArray second = list("v1/article/list?page=2&limit=10");
        int all = 10 + second.size();
        // A second page shorter than 10 has to be the last one, so the feed must stop loading
        // after it.
        assertTrue(second.size() < 10);
        // Twenty scrolls of 500 px is 10000 px, far past the end of 13 rows, which makes the feed
        // ask for page 2.
        for (int i = 0; i < 20; i++) {
            feed.scrollBy(0, 500);
        }
        // For example, a second page of 4 gives all = 14 and an expected count of 2 + 14 + 1 = 17.
        waitFor("the second page", () -> feed.getAdapter().getItemCount() == header + all + 1);
        for (int i = 0; i < 20; i++) {
            feed.scrollBy(0, 500);
        }
        // Scrolling again brings the last article of page 2 into view, where the end-of-feed text
        // is shown.
        waitFor("the end of the feed", () -> texts(root).contains(title(second.get(second.size() - 1))));
        assertTrue(texts(root).contains("没有更多了"));
        // An unchanged count shows that reaching the end did not request a third page.
        assertEquals(header + all + 1, feed.getAdapter().getItemCount());

        feed.scrollToPosition(0);
        idle();
        // A downward drag of 400 px from the top pulls out the refresh header.
        drag(feed, 400);
        // The refresh replaces the two pages with page 1, so the count falls back to 13.
        waitFor("page 1 again", () -> feed.getAdapter().getItemCount() == header + 10 + 1);

        // Adapter position 2 is the first article, because positions 0 and 1 are the two headers.
        feed.findViewHolderForAdapterPosition(header).itemView.findViewById(R.id.view_container).performClick();
        Intent open = nextStarted(main);
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail screen gets the article id as the string extra "id".
        assertEquals(first.get(0).getAsJsonObject().get("id").getAsString(), open.getStringExtra("id"));
    }

    @Test
    public void eachBannerPageOpensWhatItAdvertises() {
        WCMainActivity main = openHome();
        View root = main.getWindow().getDecorView();
        waitFor("the ads", () -> texts(root).contains("青年艺术家联展即将开幕"));
        // The ViewPager is the first child of the banner view.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_view)).getChildAt(0);
        // Six ads, one for each link kind checked below.
        assertEquals(6, pager.getAdapter().getCount());

        // The first three banners open the activity, news and exhibit detail screens, each
        // carrying the linked id.
        assertOpens(tapBanner(main, pager, 0), ActivityDetailActivity2.class, "301");
        assertOpens(tapBanner(main, pager, 1), NewsDetailActivity.class, "101");
        assertOpens(tapBanner(main, pager, 2), ExhibitDetailActivity.class, "201");
        // The value is set to 3 first so the test can see the banner tap reset it to 0 when it
        // opens the art bank.
        StringConst.SELECT_ARTBANK_INDEX = 3;
        assertEquals(ArtBankActivity.class.getName(), tapBanner(main, pager, 3).getComponent().getClassName());
        assertEquals(0, StringConst.SELECT_ARTBANK_INDEX);
        Intent web = tapBanner(main, pager, 4);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.org/", web.getStringExtra("url"));
        // The last banner starts no screen. It switches the main screen to the industry tab with
        // page index 1 selected.
        assertEquals(null, tapBanner(main, pager, 5));
        assertEquals(1, StringConst.SELECT_CHANYE_INDEX);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab_industry").isVisible());
        // Puts the static back to 0 so the banner's choice does not carry into later tests.
        StringConst.SELECT_CHANYE_INDEX = 0;
    }

    /** Swipes the banner to the page and taps it; what the tap started. */
    private static Intent tapBanner(Activity main, ViewPager pager, int page) {
        // Passing false skips the smooth scroll, so the page is current as soon as the looper
        // idles.
        pager.setCurrentItem(page, false);
        idle();
        // The pager keeps neighbouring pages as children too. Only the child whose left edge
        // equals scrollX + paddingLeft is on screen: with no padding and 1080 px pages, page 2
        // sits at scrollX 2160 with its left edge at 2160.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX() + pager.getPaddingLeft()) {
                child.performClick();
                idle();
                return nextStarted(main);
            }
        }
        // Reached when no child is aligned with the current scroll position, so there is no page
        // left to tap.
        throw new AssertionError("no banner page " + page);
    }

    private static void assertOpens(Intent intent, Class<?> screen, String id) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
    }

    @Test
    public void searchShowsHotWordsPagesResultsKeepsHistoryAndOpensAnArticle() throws Exception {
        // The keyword is URL-encoded as UTF-8 because the query string carries it.
        JsonObject found = call("v1/article/search?page=1&limit=10&keyword=" + encode("报"), null).getAsJsonObject("data");
        int total = found.get("total").getAsInt();
        // A total between 11 and 19 makes exactly two pages of 10, so one pull-up loads the last,
        // partial page.
        assertTrue(total > 10 && total < 20);
        WCMainActivity main = openHome();
        main.findViewById(R.id.tv_search).performClick();
        Intent intent = nextStarted(main);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // Built through a controller so the test can later pause and stop the screen, which is
        // when the history gets written.
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity search = screen.get();
        View root = search.getWindow().getDecorView();
        // The hot word list's text has to begin with the keyword on its own line, meaning it is
        // first.
        waitFor("the hot words, most searched first", () -> texts(search.findViewById(R.id.rv_hot)).startsWith("报\n"));

        EditText field = search.findViewById(R.id.et_search_content);
        shadowOf(search).setCurrentFocus(field); // what a tap on the field does
        field.setText("报");
        // The enter key-up in the field starts the search.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ListView results = search.findViewById(R.id.can_content_view);
        // One row beyond the ten results of the first page.
        waitFor("the first page", () -> results.getAdapter().getCount() == 1 + 10);
        assertTrue(texts(root).contains("共找到" + total + "条结果"));
        // The history block is hidden while results are shown.
        assertFalse(search.findViewById(R.id.ll_search_history_container).isShown());

        scrollToEndAndPullUp(results);
        // After the pull-up every result is loaded; for a total of 14 the count is 15.
        waitFor("the last page", () -> results.getAdapter().getCount() == 1 + total);

        // Position 1 is the first result, because position 0 is the extra row.
        results.performItemClick(null, 1, 0);
        Intent open = nextStarted(search);
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail request for the passed id must return the title of the first search hit,
        // which proves the right article was opened.
        assertEquals(title(found.getAsJsonArray("list").get(0)), titleOf(open.getStringExtra("id")));
        // Pausing and stopping the screen is what saves the keyword; the history is kept as a JSON
        // array string.
        screen.pause().stop();
        assertEquals("[\"报\"]", HistoryManager.get().getHistory());

        SearchActivity again = start(SearchActivity.class);
        // A new search screen shows the saved keyword in its history.
        assertEquals("报\n", texts(again.findViewById(R.id.ll_search_history)));
    }

    private static String titleOf(String id) throws Exception {
        return title(call("v1/article/detail?id=" + id, null).get("data"));
    }

    @Test
    public void noticesAreMarkedReadThenDeletedBySelectionOrAllAndTheBadgeRecounted() throws Exception {
        // The reply gives the user a new notice; the test then expects two unread in total.
        replyToTheUsersComment("谢谢关注");
        WCMainActivity main = openHome();
        waitFor("the unread count", () -> MessageManager.getInstance().getUnreadNum() == 2);
        main.findViewById(R.id.iv_unread).performClick();
        // Held as a controller so the list can be destroyed later, after which the home badge is
        // recounted.
        ActivityController<NoticeListActivity> screen = Robolectric.buildActivity(NoticeListActivity.class, nextStarted(main)).setup();
        NoticeListActivity notices = screen.get();
        ListView list = notices.findViewById(R.id.can_content_view);
        waitFor("the notices", () -> list.getAdapter().getCount() == 2);
        // Opening the list marks its notices read, and the server's unread count confirms it
        // below.
        waitFor("all read", () -> MessageManager.getInstance().getUnreadNum() == 0);
        assertEquals("0", call("v1/user/checkunmsg", null).getAsJsonObject("data").get("num").getAsString());

        // Pressing delete with nothing selected only shows a toast.
        notices.findViewById(R.id.del_btn).performClick();
        idle();
        assertEquals("您还没选择呢", ShadowToast.getTextOfLatestToast());
        // iv_clear switches the list into selection mode and shows the delete bar.
        notices.findViewById(R.id.iv_clear).performClick();
        idle();
        assertTrue(notices.findViewById(R.id.ll_delete).isShown());
        // Tapping the first row selects it for deletion.
        list.getChildAt(0).performClick();
        notices.findViewById(R.id.del_btn).performClick();
        waitFor("one notice left", () -> list.getAdapter().getCount() == 1);
        assertEquals(1, list("v1/user/getmsg?page=1&limit=10").size());
        // After a deletion the delete bar closes again.
        assertFalse(notices.findViewById(R.id.ll_delete).isShown());

        notices.findViewById(R.id.iv_clear).performClick();
        idle();
        // cb_all_ll selects every remaining notice.
        notices.findViewById(R.id.cb_all_ll).performClick();
        idle();
        notices.findViewById(R.id.del_btn).performClick();
        waitFor("no notice left", () -> list.getAdapter().getCount() == 0);
        assertEquals(0, list("v1/user/getmsg?page=1&limit=10").size());
        assertTrue(texts(notices.getWindow().getDecorView()).contains("暂无消息"));

        // With no unread notices left, the home icon is back to the plain msg drawable.
        assertEquals(R.mipmap.msg, resId(main.findViewById(R.id.iv_unread)));

        // This reply arrives while the list is still open. The badge only shows it as 1 unread
        // once the list screen is destroyed.
        replyToTheUsersComment("欢迎再来");
        screen.pause().stop().destroy();
        waitFor("the badge recounted", () -> MessageManager.getInstance().getUnreadNum() == 1);
        assertEquals(R.mipmap.msg_new, resId(main.findViewById(R.id.iv_unread)));
    }

    /** The company member replies to the personal user's comment, which gives the user a notice. */
    private static void replyToTheUsersComment(String text) throws Exception {
        // The order matters: log in as the company member to post the reply, then log back in as
        // the personal user, who stays logged in for the rest of the test.
        loginAs(ORG_PHONE);
        call("v1/comment/commit", "type=3&obj_id=101&pid=951&content=" + encode(text));
        loginAs(USER_PHONE);
    }

    @Test
    public void noticesNeedALogin() {
        WCMainActivity main = openHome();
        main.findViewById(R.id.iv_unread).performClick();
        idle();
        // Without a login, tapping the unread icon starts nothing and shows the login dialog
        // instead.
        assertEquals(null, nextStarted(main));
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoLoginDialog);
    }

    static String encode(String text) throws Exception {
        // Percent-encodes text as UTF-8 for query strings and form bodies.
        return URLEncoder.encode(text, "UTF-8");
    }
}
