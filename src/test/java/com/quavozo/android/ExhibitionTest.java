/*
 * Robolectric tests drive the exhibition screens end to end. Each test starts an activity with an
 * intent and waits on a condition over the window's text. It then clicks views and checks the
 * intent the click started, the screen's text, or what the server reports afterward. The helpers
 * turn views into text, find and tap list rows, and dig pages and web views out of pagers and
 * fragments. Some tests swap RxJava's io or computation scheduler, or restart the server on the
 * same port with altered seed data. The @After method then puts the shared statics back.
 */
package com.quavozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galleno.android.commonlib.image.photodraweeview.PhotoDraweeView;
import com.google.gson.JsonObject;
import com.quavozo.android.consts.StringConst;
import com.quavozo.android.manager.HistoryManager;
import com.quavozo.android.ui.activity.ActivityDetailActivity2;
import com.quavozo.android.ui.activity.ArtBankActivity;
import com.quavozo.android.ui.activity.ArtListActivity;
import com.quavozo.android.ui.activity.ExhibitDetailActivity;
import com.quavozo.android.ui.activity.ExhibitionActivity;
import com.quavozo.android.ui.activity.ImagePreviewActivity;
import com.quavozo.android.ui.activity.LandscapeActivity;
import com.quavozo.android.ui.activity.LetterGongYiNewActivity;
import com.quavozo.android.ui.activity.LetterRetrieveNewActivity;
import com.quavozo.android.ui.activity.PortraitActivity;
import com.quavozo.android.ui.activity.ReplyListActivity;
import com.quavozo.android.ui.activity.SearcDemonstrationhActivity;
import com.quavozo.android.ui.activity.TradeListActivity;
import com.quavozo.android.ui.activity.WCMainActivity;
import com.quavozo.android.ui.dialog.NoLoginDialog;
import com.quavozo.android.ui.dialog.ShareDialog;
import com.quavozo.android.ui.dialog.WCLoadingDialog;
import com.quavozo.android.utils.SPUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Exhibitions: the showcase, search, the three exhibition layouts, artists' works, the art bank. */
public class ExhibitionTest extends AppTestCase {

    /**
     * RxJava plugin hooks and StringConst.SELECT_ARTBANK_INDEX are process-wide statics. Without
     * this reset, a scheduler or error handler set in one test, or the tab index 3 the art bank
     * test leaves behind, would carry into the next test.
     */
    @After
    public void reset() {
        RxJavaPlugins.reset();
        StringConst.SELECT_ARTBANK_INDEX = 0;
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, so posted click work, layout and
        // adapter updates finish before the next line reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String screen(Activity activity) {
        // Reads the window from the decor view down, so titles outside the content layout are part
        // of the text too.
        return texts(activity.getWindow().getDecorView());
    }

    private static ExhibitionActivity showcase() {
        ExhibitionActivity home = start(ExhibitionActivity.class);
        RecyclerView rows = home.findViewById(R.id.recyclerView);
        // The sections arrive asynchronously, and an adapter count of zero means they are not
        // bound yet.
        waitFor("the showcase sections", () -> rows.getAdapter().getItemCount() > 0);
        return home;
    }

    /** The texts of all rows, scrolling the list through them. */
    private static String allRows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling and idling first makes the RecyclerView lay out position i. Without it,
            // findViewHolderForAdapterPosition gives null for rows off screen and the append
            // throws.
            list.scrollToPosition(i);
            idle();
            out.append(texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return out.toString();
    }

    /** Scrolls the list to the row showing the text, taps it and returns what it started. */
    private static Intent tapRow(Activity host, RecyclerView list, String text) {
        // Rows are searched in adapter order and the first whose text contains the argument wins.
        // A text shared by several rows therefore always hits the earliest one.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains(text)) {
                // Showcase rows carry a view_container and other rows fall back to fl_info. A row
                // with neither makes performClick throw a NullPointerException.
                View container = row.findViewById(R.id.view_container);
                (container != null ? container : row.findViewById(R.id.fl_info)).performClick();
                return nextStarted(host);
            }
        }
        // Reached only when no row in the whole adapter matched, and the failure names the text
        // that was looked for.
        throw new AssertionError("no row shows " + text);
    }

    private static void assertOpens(Intent started, Class<? extends Activity> screen, String key, String value) {
        // Compares fully qualified class names, so the intent must name exactly this activity
        // class.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The extra is read as a String, so an extra stored under that key with another type reads
        // back as null and fails the check.
        assertEquals(value, started.getStringExtra(key));
    }

    /** The exhibition as the stand-in serves it to the logged-in user. */
    private static JsonObject exhibition(String id) throws IOException {
        // Goes through the API path with the current login and returns only the data object.
        // Assertions on fields such as like and already thus see the server state left by the
        // screen's requests.
        return call("v1/exhibition/detail?id=" + id, null).getAsJsonObject("data");
    }

    /** The view of a pager's page. */
    private static View page(ViewPager pager, int position) {
        // The cast throws a ClassCastException if the pager uses any other adapter type.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The address the art bank's web page at the index was given. */
    private static String webPage(ArtBankActivity bank, int index) {
        // The art bank body sits in fl_artbank and keeps a child fragment per tab, tagged
        // artbank_page_ plus the index. That tag must already exist, or getView is called on null.
        Fragment body = bank.getSupportFragmentManager().findFragmentById(R.id.fl_artbank);
        View page = body.getChildFragmentManager().findFragmentByTag("artbank_page_" + index).getView();
        // Robolectric's WebView shadow records the last URL passed to it without loading a page,
        // which is how the address a tab was given is read.
        return shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl();
    }

    private static int icon(TextView view) {
        // Index 0 of the compound drawables is the left one. Its source resource id is how the
        // like state is told from its icon.
        return shadowOf(view.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        // ShadowDialog keeps every dialog shown so far, so the isShowing check skips dismissed
        // ones. A null result means no dialog of that type is up now.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void showcaseFromHomeOpensEachRowByItsKindAndMoreListsTheWholeSection() {
        // The agreement flag is written before WCMainActivity starts, so it is already in the
        // preferences when the screen is created.
        new SPUtil(RuntimeEnvironment.getApplication(), "is_first").putString("is_agree", "agree");
        WCMainActivity main = start(WCMainActivity.class);
        waitFor("the home header", () -> main.findViewById(R.id.zszl) != null);
        main.findViewById(R.id.zszl).performClick();
        // The showcase starts from the intent the header click produced, so it receives exactly
        // the extras the home screen put in.
        ExhibitionActivity home = start(ExhibitionActivity.class, nextStarted(main));
        RecyclerView rows = home.findViewById(R.id.recyclerView);
        waitFor("the showcase sections", () -> rows.getAdapter().getItemCount() > 0);
        // Each section kind opens its own activity. Ids 201, 202 and 208 open the detail,
        // landscape and portrait layouts, the two artist sections open by type 41 and 42, and 216
        // opens the art bank.
        assertOpens(tapRow(home, rows, "青禾文化产业园"), ExhibitDetailActivity.class, "id", "201");
        assertOpens(tapRow(home, rows, "锦绣非遗工坊"), LandscapeActivity.class, "id", "202");
        assertOpens(tapRow(home, rows, "青瓷茶具套装"), PortraitActivity.class, "id", "208");
        assertOpens(tapRow(home, rows, "书画名家作品集"), LetterRetrieveNewActivity.class, "type", "41");
        assertOpens(tapRow(home, rows, "工艺美术大师作品集"), LetterGongYiNewActivity.class, "type", "42");
        assertOpens(tapRow(home, rows, "艺术银行典藏案例"), ArtBankActivity.class, "id", "216");

        // The taps above scrolled the list away, so position 0 is brought back and laid out before
        // the first section's more button is clicked.
        rows.scrollToPosition(0);
        idle();
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more).performClick();
        Intent more = nextStarted(home);
        assertOpens(more, TradeListActivity.class, "type", "1");
        TradeListActivity trade = start(TradeListActivity.class, more);
        waitFor("the trade list", () -> screen(trade).contains("云上数字出版社"));
        // The trade list holds only the type 1 section. It starts with that section's title and
        // leaves out the artist section seen on the showcase.
        assertTrue(screen(trade).startsWith("行业展示"));
        assertFalse(screen(trade).contains("书画名家作品集"));
        // Here the list's id is view_content, and its rows are found and opened through the same
        // tapRow lookup.
        assertOpens(tapRow(trade, trade.findViewById(R.id.view_content), "锦绣非遗工坊"), LandscapeActivity.class, "id", "202");
    }

    @Test
    public void searchByHotWordAndTypedKeywordListsResultsThatOpenTheirLayout() {
        ExhibitionActivity home = showcase();
        home.findViewById(R.id.tv_search).performClick();
        SearcDemonstrationhActivity search = start(SearcDemonstrationhActivity.class, nextStarted(home));
        RecyclerView hot = search.findViewById(R.id.rv_hot);
        // Exactly two hot words are expected, and the next line checks their order as two lines.
        waitFor("the hot words", () -> hot.getChildCount() == 2);
        assertTrue(screen(search).contains("国画\n陶瓷"));
        // Tapping the first hot word searches for it, and the count line then reports two results.
        hot.getChildAt(0).performClick();
        waitFor("the results", () -> screen(search).contains("共找到2条结果"));
        assertTrue(screen(search).contains("张小文《江山晴雪》"));

        EditText field = search.findViewById(R.id.et_search_content);
        field.setText("青瓷");
        // Focus is set on the field, then only the ACTION_UP of Enter is dispatched to submit the
        // typed keyword.
        shadowOf(search).setCurrentFocus(field);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor("the results", () -> screen(search).contains("共找到1条结果"));
        ListView results = search.findViewById(R.id.can_content_view);
        // With a single result, the hit is taken from child 1 of the ListView, not child 0.
        results.getChildAt(1).findViewById(R.id.view_container).performClick();
        assertOpens(nextStarted(search), PortraitActivity.class, "id", "208");
    }

    @Test
    public void searchWithoutResultsSaysSoAndTheHistoryIsKeptUntilCleared() {
        // HistoryManager is initialised with the application before any search screen exists,
        // since both screens below go through it.
        HistoryManager.get().init(RuntimeEnvironment.getApplication());
        // Built through a controller instead of start so that this screen can be paused, stopped
        // and destroyed before the second one opens. The history must outlive it.
        ActivityController<SearcDemonstrationhActivity> first = Robolectric.buildActivity(SearcDemonstrationhActivity.class).setup();
        SearcDemonstrationhActivity search = first.get();
        EditText field = search.findViewById(R.id.et_search_content);
        field.setText("不存在的展览");
        shadowOf(search).setCurrentFocus(field);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor("the empty result", () -> screen(search).contains("暂无数据"));
        first.pause().stop().destroy();

        SearcDemonstrationhActivity again = start(SearcDemonstrationhActivity.class);
        View history = again.findViewById(R.id.ll_search_history);
        // The failed keyword is listed once, and the trailing newline comes from texts.
        assertEquals("不存在的展览\n", texts(history));
        again.findViewById(R.id.tv_clear_sear).performClick();
        // Clearing empties the same view at once, with no wait.
        assertEquals("", texts(history));
    }

    @Test
    public void portraitPagesThroughThePicturesAndPreviewZoomsOnDoubleTap() {
        PortraitActivity portrait = start(PortraitActivity.class, intent(PortraitActivity.class).putExtra("id", "208"));
        ViewPager pages = portrait.findViewById(R.id.vp_exhibition);
        waitFor("the pages", () -> pages.getAdapter() != null);
        idle();
        // Exhibition 208 yields five pager pages.
        assertEquals(5, pages.getAdapter().getCount());
        assertTrue(screen(portrait).startsWith("青瓷茶具套装\n龙泉窑传统工艺\n产地：\n龙泉"));
        // Three different controls each move one page forward: the left-scroll area from 0 to 1,
        // the next button from 1 to 2, and the picture's own next link from 2 to 3.
        portrait.findViewById(R.id.rl_left_scroll).performClick();
        assertEquals(1, pages.getCurrentItem());
        portrait.findViewById(R.id.ibtn_next).performClick();
        assertEquals(2, pages.getCurrentItem());
        View picture = pages.getChildAt(2);
        assertEquals("茶壶\n1/2\n梅子青釉。\n下一张\n", texts(picture));
        picture.findViewById(R.id.ly_next).performClick();
        assertEquals(3, pages.getCurrentItem());

        // Clicking the picture itself, not its next link, starts the preview, whose counter shows
        // position 1 of that picture's 2.
        picture.findViewById(R.id.iv_pic).performClick();
        ImagePreviewActivity preview = start(ImagePreviewActivity.class, nextStarted(portrait));
        assertEquals("1/2\n", screen(preview));
        PhotoDraweeView photo = ((ViewGroup) preview.findViewById(R.id.vp_preview_content)).getChildAt(0).findViewById(R.id.photoview);
        // Both taps share downTime t, fall 100 ms apart and are held 50 ms each, so the photo view
        // receives them as a double tap. Its attacher must then report a scale of 1.5 within 0.01.
        long t = SystemClock.uptimeMillis();
        for (int tap = 0; tap < 2; tap++) {
            photo.dispatchTouchEvent(MotionEvent.obtain(t, t + tap * 100, MotionEvent.ACTION_DOWN, 50, 50, 0));
            photo.dispatchTouchEvent(MotionEvent.obtain(t, t + tap * 100 + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        }
        assertEquals(1.5f, photo.getAttacher().getScale(), 0.01f);
    }

    @Test
    public void reopeningAPortraitExhibitionShowsEachPictureOnce() {
        // the stored answer and the fresh one both arrive before the screen is looked at
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The first visit leaves a stored answer, and the second binds it together with the fresh
        // one. If their pictures were added up, the counter would read 1/4 instead of 1/2.
        for (int visit = 0; visit < 2; visit++) {
            PortraitActivity portrait = start(PortraitActivity.class, intent(PortraitActivity.class).putExtra("id", "208"));
            idle();
            ViewPager pages = portrait.findViewById(R.id.vp_exhibition);
            pages.getChildAt(2).findViewById(R.id.iv_pic).performClick();
            assertEquals("1/2\n", screen(start(ImagePreviewActivity.class, nextStarted(portrait))));
        }
    }

    @Test
    public void likingNeedsLoginThenLikesAndUnlikesOnTheServer() throws IOException {
        // The computation scheduler becomes a clock that moves only on advanceTimeBy, so timed
        // work on it waits for the test.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ExhibitDetailActivity detail = start(ExhibitDetailActivity.class, intent(ExhibitDetailActivity.class).putExtra("id", "203"));
        waitFor("the exhibition", () -> screen(detail).contains("喜欢"));
        detail.findViewById(R.id.tv_liked).performClick();
        idle();
        assertTrue(shown(NoLoginDialog.class) != null);
        // Without a login the click only raises the login prompt, and the server's like count
        // stays 0.
        assertEquals("0", exhibition("203").get("like").getAsString());

        loginAs(USER_PHONE);
        TextView like = detail.findViewById(R.id.tv_liked);
        // Three seconds pass on the test clock before each click, so any timer the screen runs on
        // the computation scheduler has elapsed.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        like.performClick();
        // The icon's resource id is what flips. It becomes ico_like_solid after a like and
        // ico_likes after an unlike, while already on the server follows 1 and then 0.
        waitFor("the like", () -> icon(like) == R.mipmap.ico_like_solid);
        assertEquals("1", exhibition("203").get("already").getAsString());
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        like.performClick();
        waitFor("the unlike", () -> icon(like) == R.mipmap.ico_likes);
        assertEquals("0", exhibition("203").get("already").getAsString());
    }

    @Test
    public void landscapeShowsItsPictureCardsAndItsLikeButtonLikes() throws IOException {
        loginAs(USER_PHONE);
        LandscapeActivity landscape = start(LandscapeActivity.class, intent(LandscapeActivity.class).putExtra("id", "202"));
        ViewPager pages = landscape.findViewById(R.id.vp);
        waitFor("the pages", () -> pages.getAdapter() != null);
        idle();
        assertEquals(3, pages.getAdapter().getCount());
        assertTrue(screen(landscape).contains("双面绣《猫》\n双面异色，针脚细密。\n乱针绣《山水》"));
        ImageButton like = landscape.findViewById(R.id.ibtn_detail_liked);
        like.performClick();
        // The icon is checked right after the click, before the server answers. The server state
        // is read only after the loading dialog has closed.
        assertEquals(R.mipmap.ico_like_solid, shadowOf(like.getDrawable()).getCreatedFromResId());
        waitFor("the answer", () -> shown(WCLoadingDialog.class) == null);
        assertEquals("1", exhibition("202").get("already").getAsString());
    }

    @Test
    public void detailLinksToItsActivityCommentsAndShare() {
        ExhibitDetailActivity detail = start(ExhibitDetailActivity.class, intent(ExhibitDetailActivity.class).putExtra("id", "201"));
        waitFor("the exhibition", () -> screen(detail).contains("参加活动"));
        assertTrue(screen(detail).startsWith("行业展示"));
        assertTrue(screen(detail).contains("青禾文化产业园\n面积：\n12 万平方米\n入驻企业：\n62 家\n前言"));
        detail.findViewById(R.id.tv_attend).performClick();
        assertOpens(nextStarted(detail), ActivityDetailActivity2.class, "id", "301");
        // Idling between clicks lets each click's work finish before the next view is clicked.
        idle();
        detail.findViewById(R.id.tv_comment).performClick();
        Intent comments = nextStarted(detail);
        assertOpens(comments, ReplyListActivity.class, "objId", "201");
        assertEquals("1", comments.getStringExtra("type"));
        idle();
        detail.findViewById(R.id.ibtn_actionbar_right).performClick();
        assertTrue(shown(ShareDialog.class) != null);

        // Exhibition 208 has no linked activity, so its attend row must be hidden. The comment
        // label is waited on first so the layout is bound before visibility is read.
        PortraitActivity noActivity = start(PortraitActivity.class, intent(PortraitActivity.class).putExtra("id", "208"));
        waitFor("the exhibition", () -> screen(noActivity).contains("评论"));
        assertFalse(noActivity.findViewById(R.id.ly_attend).isShown());
    }

    @Test
    public void missingExhibitionShowsTheServersMessageAndNoBar() {
        // The server does not know id 999. Its error message reaches the user as a toast, the
        // retry view shows and the bottom bar stays hidden.
        PortraitActivity portrait = start(PortraitActivity.class, intent(PortraitActivity.class).putExtra("id", "999"));
        waitFor("the error", () -> "展品不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(portrait.findViewById(R.id.tv_retry).isShown());
        assertFalse(portrait.findViewById(R.id.rl_bottom_tab).isShown());
    }

    @Test
    public void paintingWorksAreTabbedBySubClassGroupedByInitialAndOpenTheirExhibition() {
        LetterRetrieveNewActivity painting = start(LetterRetrieveNewActivity.class,
                intent(LetterRetrieveNewActivity.class).putExtra("type", "41"));
        waitFor("the works", () -> screen(painting).contains("张小文《江山晴雪》"));
        // The four sub-class tab titles appear in this order as consecutive lines.
        assertTrue(screen(painting).contains("国画\n油画\n书法\n版画\n"));
        // Works are grouped under a header line holding the initial, here Z before the work.
        assertTrue(screen(painting).contains("Z\n张小文《江山晴雪》"));
        // The first tab's list is the rlv_item view inside pager page 0. Tapping the work opens
        // the portrait layout for exhibition 210.
        RecyclerView works = page(painting.findViewById(R.id.vp_painting), 0).findViewById(R.id.rlv_item);
        assertOpens(tapRow(painting, works, "张小文"), PortraitActivity.class, "id", "210");

        LetterGongYiNewActivity craft = start(LetterGongYiNewActivity.class, intent(LetterGongYiNewActivity.class).putExtra("type", "42"));
        waitFor("the works", () -> screen(craft).contains("赵瓷《青花缠枝莲纹瓶》"));
        assertTrue(screen(craft).contains("陶瓷\n刺绣\n"));
    }

    @Test
    public void paintingTabsFollowAServerThatSendsMoreSubClassesThanTheDefaultTitles() throws Exception {
        // A temporary copy of the seed file gains one more painting sub-class after the last
        // default one. The server is then restarted on the same port with that copy, so the app's
        // requests still reach it.
        Path seed = Files.createTempFile("seed", ".json");
        Files.writeString(seed, Files.readString(Paths.get("stubs", "server", "seed.json")).replace(
                "{\"name\": \"版画\", \"type\": \"414\"}", "{\"name\": \"版画\", \"type\": \"414\"}, {\"name\": \"雕版\", \"type\": \"415\"}"));
        int port = server.port();
        server.stop();
        server = StubServer.start(port, seed);
        LetterRetrieveNewActivity painting = start(LetterRetrieveNewActivity.class,
                intent(LetterRetrieveNewActivity.class).putExtra("type", "41"));
        // Five tabs show, so the tab count follows the server's list and not the four default
        // titles.
        waitFor("five tabs", () -> screen(painting).contains("国画\n油画\n书法\n版画\n雕版\n"));
    }

    @Test
    public void paintingTabsAreFetchedAgainAfterAFailureAndALateAnswerFindsTheScreenGone() throws Exception {
        // The server is stopped before the screen starts, so the first fetch fails with the
        // network toast. After the restart, a pause and resume makes the screen fetch again.
        int port = server.port();
        server.stop();
        ActivityController<LetterRetrieveNewActivity> failed = Robolectric.buildActivity(LetterRetrieveNewActivity.class,
                intent(LetterRetrieveNewActivity.class).putExtra("type", "41")).setup();
        waitFor("the failure", () -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        server = StubServer.start(port);
        failed.pause().resume();
        waitFor("the tabs", () -> screen(failed.get()).contains("国画\n油画\n书法\n版画\n"));

        // Io work is parked on a TestScheduler, so the second screen is destroyed before its
        // request runs. triggerActions then runs that late request.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        Robolectric.buildActivity(LetterRetrieveNewActivity.class, intent(LetterRetrieveNewActivity.class)
                .putExtra("type", "41")).setup().pause().stop().destroy();
        io.triggerActions();
        settle();
        // An empty list prints as [], so any error reaching the RxJava handler after the screen is
        // gone fails here with its text.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void artistsShowcaseListsEachCategorysWorksUnderSortedInitials() {
        ArtListActivity art = start(ArtListActivity.class);
        waitFor("the works", () -> screen(art).contains("陈墨"));
        assertTrue(screen(art).contains("绘画\n工艺美术\n其他\n"));
        ViewPager categories = art.findViewById(R.id.child_content_frame);
        // Page 0 lists each initial in sorted order, C, S, W and Z, each followed by its works.
        // allRows scrolls so that off-screen rows are read too.
        assertEquals("C\n陈墨《兰亭序》临本\nS\n书画名家作品集\nW\n王一《晨光》\nZ\n张小文《江山晴雪》\n",
                allRows(page(categories, 0).findViewById(R.id.lv_content)));
        ((ViewGroup) art.findViewById(R.id.flow_layout)).getChildAt(1).performClick();
        assertEquals(1, categories.getCurrentItem());
        RecyclerView craft = page(categories, 1).findViewById(R.id.lv_content);
        // Page 1's list is waited on until it has an adapter before its rows are read.
        waitFor("the craft works", () -> craft.getAdapter() != null);
        // Two works share the initial Z and sit under one header.
        assertEquals("G\n工艺美术大师作品集\nZ\n赵瓷《青花缠枝莲纹瓶》\n周绣《苏绣团扇》\n", allRows(craft));
    }

    @Test
    public void artBankShowsThePageTheIndexSelectsAndRemembersTheLastTab() {
        ArtBankActivity bank = start(ArtBankActivity.class, intent(ArtBankActivity.class).putExtra("id", "216"));
        // Tabs 0 and 1 are web pages, given the addresses with ids 1 and 2.
        assertEquals("http://localhost:8089/v1/webpage/detail?id=1", webPage(bank, 0));
        RadioGroup tabs = bank.findViewById(R.id.rg_artbank_tabs);
        tabs.getChildAt(1).performClick();
        // Idling lets the fragment for tab 1 be added before webPage looks it up by its tag.
        idle();
        assertEquals("http://localhost:8089/v1/webpage/detail?id=2", webPage(bank, 1));
        // Tabs 2 and 3 are lists filled from the server, each waited on through a title it shows.
        tabs.getChildAt(2).performClick();
        waitFor("the cases", () -> screen(bank).contains("艺术银行典藏案例：城市客厅"));
        tabs.getChildAt(3).performClick();
        waitFor("the salons", () -> screen(bank).contains("艺术银行藏品鉴赏会"));
        // Choosing tab 3 writes its index to the static, which reset sets back to 0 after the
        // test.
        assertEquals(3, StringConst.SELECT_ARTBANK_INDEX);

        // Started without an id, the new art bank reopens on the salon tab read from that static,
        // with the salon radio button checked.
        ArtBankActivity again = start(ArtBankActivity.class);
        waitFor("the salons", () -> screen(again).contains("艺术银行藏品鉴赏会"));
        assertEquals(R.id.rb_artbank_salon, ((RadioGroup) again.findViewById(R.id.rg_artbank_tabs)).getCheckedRadioButtonId());
    }
}
