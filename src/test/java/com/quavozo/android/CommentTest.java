/*
 * Covers reading an article and commenting on articles and exhibitions against the stub server.
 * signIn logs in and waits for the synced profile, because the app's uid decides which rows show a
 * delete action. Tests act on the screens, then check both the UI and the server, asking it
 * directly with call. Many steps call idle before a second tap: clicks are ignored until the main
 * looper runs the task that re-enables them. Some tests swap the server or register on RxBus and
 * undo that in finally blocks.
 */
package com.quavozo.android;

import static com.quavozo.android.HomeFeedTest.encode;
import static com.quavozo.android.HomeFeedTest.idle;
import static com.quavozo.android.HomeFeedTest.scrollToEndAndPullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.entity.CommentItem;
import com.quavozo.android.ui.activity.AuthTipsActivity;
import com.quavozo.android.ui.activity.ExhibitDetailActivity;
import com.quavozo.android.ui.activity.NewsDetailActivity;
import com.quavozo.android.ui.activity.ReplyDetailActivity;
import com.quavozo.android.ui.activity.ReplyListActivity;
import com.quavozo.android.ui.dialog.InputCommentDialog;
import com.quavozo.android.ui.dialog.NoLoginDialog;
import com.quavozo.android.ui.dialog.ShareDialog;
import com.quavozo.android.ui.dialog.WCTwoButtonDialog;
import com.quavozo.android.utils.WCUtils;

import cn.sharesdk.onekeyshare.ShareChooserActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Reading an article and the comments on articles and exhibitions: threads, replies, likes, deletes. */
public class CommentTest extends AppTestCase {

    /** Logs in and syncs the profile into the app's store, as the login screen does. */
    private static void signIn(String phone) throws Exception {
        loginAs(phone);
        // Binds the store to the test's application before the sync writes into it.
        UserPref.get().init(RuntimeEnvironment.getApplication());
        WCUtils.syncUserInfo();
        // Waits for the uid specifically, since the delete checks compare against it.
        waitFor("the profile", () -> !UserPref.get().get(UserPref.KEY_UID).isEmpty());
    }

    private static NewsDetailActivity article(String id) {
        NewsDetailActivity detail = start(NewsDetailActivity.class, intent(NewsDetailActivity.class).putExtra("id", id));
        // Open articles show the comment bar and closed ones the right-hand button. Waiting for
        // either covers both.
        waitFor("the article", () -> detail.findViewById(R.id.view_bottom).isShown()
                || detail.getIbtnRight().isShown());
        return detail;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int commentCount(String type, String objId) throws Exception {
        // Reads only the server's total, so the page and limit have no effect on the count. The
        // tests pass type "3" for articles and "1" for exhibitions.
        return call("v1/comment/list?page=1&limit=10&type=" + type + "&obj_id=" + objId, null)
                .getAsJsonObject("data").get("total").getAsInt();
    }

    /** Opens the comment input with the given view, types the text and publishes it. */
    private static void comment(View opener, String text) {
        opener.performClick();
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        // A comment needs a login, so this fails if a login prompt or no dialog came up instead.
        assertTrue(input instanceof InputCommentDialog && input.isShowing());
        ((TextView) input.findViewById(R.id.et_content)).setText(text);
        // No idle follows publishing, so callers wait for the answer themselves.
        input.findViewById(R.id.tv_publish).performClick();
    }

    /** Answers "yes" to the confirmation dialog on screen. */
    private static void confirm() {
        // Lets the tap that asked for confirmation open its dialog.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WCTwoButtonDialog);
        // The right-hand button is the one that confirms.
        dialog.findViewById(R.id.tv_button_right).performClick();
    }

    @Test
    public void articleShowsItsBodyAndCommentsAndTakesACommentALikeAndADelete() throws Exception {
        signIn(USER_PHONE);
        NewsDetailActivity detail = article("101");
        View root = detail.getWindow().getDecorView();
        assertEquals("文化产业园区年度发展报告发布", text(root, R.id.tv_detail_title));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv_detail_content)).getLastLoadDataWithBaseURL().data
                .contains(call("v1/article/detail?id=101", null).getAsJsonObject("data").get("content").getAsString()));
        // The seeded comment and its reply arrive after the body.
        waitFor("the comments", () -> texts(root).contains("数据很详实"));
        assertTrue(texts(root).contains("李经理: 我们园区下月就会开通知识产权服务窗口。"));
        // The seed gives article 101 one comment.
        assertEquals("1", text(root, R.id.tv_comment));

        comment(detail.findViewById(R.id.tv_detail_comment), "期待下一期报告");
        waitFor("the new comment", () -> texts(root).contains("期待下一期报告"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(root, R.id.tv_comment));
        // The server's total must change along with the screen.
        assertEquals(2, commentCount("3", "101"));

        // The row tag is the comment id, and 951 is the seeded comment.
        View first = ((ViewGroup) detail.findViewById(R.id.view_detail_comments)).findViewWithTag("951");
        first.findViewById(R.id.tv_comment_count).performClick();
        waitFor("the like", () -> "1".equals(text(first, R.id.tv_comment_count)));
        // Lets the posted task re-enable clicks, so the second tap is handled and not swallowed.
        idle();
        first.findViewById(R.id.tv_comment_count).performClick();
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());

        ViewGroup comments = detail.findViewById(R.id.view_detail_comments);
        // The new comment is placed first, and it is the only row this account owns.
        View mine = comments.getChildAt(0);
        assertTrue(mine.findViewById(R.id.tv_comment_delete).isShown());
        idle();
        mine.findViewById(R.id.tv_comment_delete).performClick();
        confirm();
        // Only the seeded comment remains.
        waitFor("the comment gone", () -> comments.getChildCount() == 1);
        assertFalse(texts(root).contains("期待下一期报告"));
        assertEquals("1", text(root, R.id.tv_comment));
        assertEquals(1, commentCount("3", "101"));
    }

    @Test
    public void anAccountSignedInAfterAnotherOwnsOnlyItsOwnComments() throws Exception {
        signIn(USER_PHONE);
        // Kept so the wait below can tell when the second account's profile has replaced it.
        String first = UserPref.get().get(UserPref.KEY_UID);
        // Posted straight to the server as the first account.
        call("v1/comment/commit", "type=3&obj_id=101&content=先说两句");
        assertTrue(deleteShown(article("101"), "先说两句"));

        loginAs(ORG_PHONE);
        WCUtils.syncUserInfo();
        // The old uid stays in the store until the sync replaces it. Checking only that it is
        // non-empty would pass at once.
        waitFor("the other profile", () -> !UserPref.get().get(UserPref.KEY_UID).isEmpty()
                && !first.equals(UserPref.get().get(UserPref.KEY_UID)));
        assertFalse(deleteShown(article("101"), "先说两句"));
    }

    /** Whether the comment row with that text offers its delete action. */
    private static boolean deleteShown(NewsDetailActivity detail, String text) {
        ViewGroup comments = detail.findViewById(R.id.view_detail_comments);
        // The rows arrive after the article, so the text is awaited before scanning.
        waitFor("the comments", () -> texts(comments).contains(text));
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (texts(comments.getChildAt(i)).contains(text)) {
                // Only the first row containing the text is checked.
                return comments.getChildAt(i).findViewById(R.id.tv_comment_delete).isShown();
            }
        }
        throw new AssertionError("no row for " + text);
    }

    @Test
    public void sharingAnArticleReportsTheResult() {
        NewsDetailActivity detail = article("101");
        // No login is needed to share.
        detail.findViewById(R.id.ibtn_detail_share).performClick();
        idle();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog);
        share.findViewById(R.id.tv_share_wechat).performClick();
        // The share dialog starts the chooser from the application, so that is where the intent is
        // recorded.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareChooserActivity.class.getName(), chooser.getComponent().getClassName());
        start(ShareChooserActivity.class, chooser);
        AlertDialog platforms = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first platform in the list stands for any successful share.
        shadowOf(platforms).clickOnItem(0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentingNeedsALoginAndAClosedArticleHasNoCommentBar() {
        NewsDetailActivity open = article("101");
        open.findViewById(R.id.tv_detail_comment).performClick();
        idle();
        // Without a session, the comment bar shows the login prompt instead of the input.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoLoginDialog);

        NewsDetailActivity closed = article("109");
        // Article 109 is closed to comments.
        assertFalse(closed.findViewById(R.id.view_bottom).isShown());
        assertTrue(closed.getIbtnRight().isShown());
    }

    private static ReplyDetailActivity openThreadFromArticle() {
        NewsDetailActivity detail = article("101");
        waitFor("the comments", () -> texts(detail.getWindow().getDecorView()).contains("数据很详实"));
        ((ViewGroup) detail.findViewById(R.id.view_detail_comments)).findViewWithTag("951")
                .findViewById(R.id.view_comment_replies).performClick();
        ReplyDetailActivity thread = start(ReplyDetailActivity.class, nextStarted(detail));
        // The thread is ready once its reply text is shown.
        waitFor("the thread", () -> texts(thread.getWindow().getDecorView()).contains("我们园区下月就会开通知识产权服务窗口。"));
        return thread;
    }

    @Test
    public void threadShowsTheCommentAndRepliesTakesAReplyAndLinksBackToTheArticle() throws Exception {
        signIn(ORG_PHONE);
        ReplyDetailActivity thread = openThreadFromArticle();
        View root = thread.getWindow().getDecorView();
        assertTrue(texts(root).contains("数据很详实，期待园区的知识产权服务落地。"));
        assertTrue(texts(root).contains("文化产业园区年度发展报告发布"));
        // The thread's comment belongs to the personal account, not to this one.
        assertFalse(thread.findViewById(R.id.tv_delete_comment).isShown());

        comment(thread.findViewById(R.id.tv_detail_comment), "欢迎来园区咨询");
        waitFor("the reply", () -> texts(root).contains("欢迎来园区咨询"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        ListView replies = thread.findViewById(R.id.can_content_view);
        // One row for the comment itself plus its two replies.
        assertEquals(1 + 2, replies.getAdapter().getCount());
        // The server's replies plus the comment itself must give the same three rows.
        assertEquals(3, call("v1/comment/detail?id=951", null).getAsJsonObject("data")
                .getAsJsonObject("sub").getAsJsonArray("list").size() + 1);

        idle();
        thread.findViewById(R.id.ibtn_detail_good).performClick();
        waitFor("the like", () -> !thread.findViewById(R.id.ibtn_detail_good).isEnabled());
        // The count text ends with a space.
        assertEquals("1 ", text(root, R.id.tv_comment_count));

        // The header leads back to the comment's article.
        thread.findViewById(R.id.rl_detail).performClick();
        Intent article = nextStarted(thread);
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("101", article.getStringExtra("id"));
    }

    @Test
    public void aReplyAnsweredWithAnErrorStatusIsShownAsFailedNotAsPosted() throws Exception {
        signIn(ORG_PHONE);
        ReplyDetailActivity thread = openThreadFromArticle();
        // The port is kept so the replacement server answers at the app's base URL.
        int port = server.port();
        server.stop();
        // Answers every request with status 500 and no body.
        HttpServer failing = HttpServer.create(new InetSocketAddress(port), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            comment(thread.findViewById(R.id.tv_detail_comment), "欢迎来园区咨询");
            waitFor("the failure", () -> "服务器异常(500)".equals(ShadowToast.getTextOfLatestToast()));
            // Lets any late callback run, so a success toast would still show up in time to be
            // caught.
            settle();
        } finally {
            failing.stop(0);
            // Puts a fresh stub server back so the teardown has a server to stop.
            server = StubServer.start(port);
        }
        assertFalse(ShadowToast.showedToast("评论成功"));
    }

    @Test
    public void replyingNeedsACertifiedAccount() throws Exception {
        signIn(USER_PHONE);
        ReplyDetailActivity thread = openThreadFromArticle();
        // Status "1" stands for a pending application, which only shows a toast.
        UserPref.get().set(UserPref.KEY_APPLY_STATUS, "1");
        thread.findViewById(R.id.tv_detail_comment).performClick();
        assertEquals("认证审核中，请耐心等待", ShadowToast.getTextOfLatestToast());

        // Status "0" asks the user to apply.
        UserPref.get().set(UserPref.KEY_APPLY_STATUS, "0");
        // Re-enables clicks after the first tap.
        idle();
        thread.findViewById(R.id.tv_detail_comment).performClick();
        idle();
        Dialog apply = ShadowDialog.getLatestDialog();
        assertTrue(apply instanceof WCTwoButtonDialog);
        // The left-hand button leads to the application screen.
        apply.findViewById(R.id.tv_button_left).performClick();
        assertEquals(AuthTipsActivity.class.getName(), nextStarted(thread).getComponent().getClassName());
    }

    /**
     * Filled by the bus callback. JUnit builds a new instance for each test, so the list starts
     * empty.
     */
    private final List<String> deleted = new ArrayList<>();

    /**
     * Called on the main thread only while this test object is registered.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("wcevent_tag_delete_comment")})
    public void onCommentDeleted(String event) {
        deleted.add(event);
    }

    @Test
    public void deletingOwnThreadPostsTheEventAndClosesIt() throws Exception {
        signIn(USER_PHONE);
        ReplyDetailActivity thread = openThreadFromArticle();
        // Registered only after the thread has opened, and unregistered in finally so the object
        // never stays on the shared bus.
        RxBus.get().register(this);
        try {
            // Re-enables clicks before the delete tap.
            idle();
            thread.findViewById(R.id.tv_delete_comment).performClick();
            confirm();
            waitFor("the screen closed", thread::isFinishing);
        } finally {
            RxBus.get().unregister(this);
        }
        // Exactly one delete event was posted, with payload "8".
        assertEquals("[8]", deleted.toString());
        // Deleting the thread removed the article's only comment.
        assertEquals(0, commentCount("3", "101"));
    }

    @Test
    public void exhibitionCommentsComeTenAPageAndTakeANewComment() throws Exception {
        signIn(USER_PHONE);
        // Ten comments are added to the seeded one, giving eleven.
        for (int i = 1; i <= 10; i++) {
            // The content is encoded because it goes into the form body.
            call("v1/comment/commit", "type=1&obj_id=201&content=" + encode("第" + i + "条"));
        }
        ExhibitDetailActivity exhibit = start(ExhibitDetailActivity.class, intent(ExhibitDetailActivity.class).putExtra("id", "201"));
        waitFor("the exhibition", () -> texts(exhibit.getWindow().getDecorView()).contains("青禾文化产业园"));
        exhibit.findViewById(R.id.tv_comment).performClick();
        Intent intent = nextStarted(exhibit);
        assertEquals(ReplyListActivity.class.getName(), intent.getComponent().getClassName());
        ReplyListActivity all = start(ReplyListActivity.class, intent);
        View root = all.getWindow().getDecorView();
        ListView list = all.findViewById(R.id.can_content_view);
        // One header row plus the first page of ten.
        waitFor("the first page", () -> list.getAdapter().getCount() == 1 + 10);
        assertEquals("11", text(root, R.id.tv_detail_count));
        scrollToEndAndPullUp(list);
        // Pulling up loads the eleventh comment, the oldest, which is the seeded one.
        waitFor("the last page", () -> list.getAdapter().getCount() == 1 + 11);
        assertEquals("欢迎大家来园区参观！", ((CommentItem.MComment) list.getAdapter().getItem(11)).getContent());

        // Scrolls back so the comment bar can be tapped with the list at its top.
        list.setSelection(0);
        idle();
        comment(all.findViewById(R.id.tv_detail_comment), "展品很精美");
        waitFor("the new comment", () -> "12".equals(text(root, R.id.tv_detail_count)));
        // After posting, the list reloads only its first page of ten, while the count shows
        // twelve.
        assertEquals(1 + 10, list.getAdapter().getCount());
        assertEquals(12, commentCount("1", "201"));
    }
}
