/*
 * Covers three paths: WXEntryActivity forwarding WeChat messages, the MoreChannelActivity tree,
 * and the ThreeNewsActivity policy list. Tree rows are found by the label of their Node and
 * clicked through the ListView. A chosen channel finishes the navigator with result code 20, and
 * choose hands that result to the main screen by hand, since the two screens are built separately.
 * Tapping nodes writes static selections in StringConst, which resetSelections restores after
 * every test.
 */
package com.quavozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.google.gson.JsonArray;
import com.quavozo.android.consts.StringConst;
import com.quavozo.android.entity.tree.Node;
import com.quavozo.android.ui.activity.ArtBankActivity;
import com.quavozo.android.ui.activity.LetterRetrieveNewActivity;
import com.quavozo.android.ui.activity.MoreChannelActivity;
import com.quavozo.android.ui.activity.NewsDetailActivity;
import com.quavozo.android.ui.activity.SplashActivity;
import com.quavozo.android.ui.activity.WCMainActivity;
import com.quavozo.android.ui.activity.threeLevelBase.news.ThreeNewsActivity;
import com.quavozo.android.utils.SPUtil;
import com.quavozo.android.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The WeChat entry, the "more channels" tree and the policy lists by level. */
public class ChannelTest extends AppTestCase {

    @After
    public void resetSelections() {
        // These fields are static, so a value set by one test's tap would otherwise carry into the
        // next test.
        StringConst.SELECT_CHANYE_INDEX = 0;
        StringConst.SELECT_HUODONG_INDEX = 0;
        StringConst.SELECT_ARTBANK_INDEX = 0;
        // The policy selection goes back to "31", the value this reset always writes.
        StringConst.SELECT_ZHENGCE_ID = "31";
    }

    @Test
    public void weChatOpensTheAppAndShowsTheAppExtendInfo() {
        WXMediaMessage message = new WXMediaMessage();
        WXAppExtendObject extend = new WXAppExtendObject();
        extend.extInfo = "来自微信的消息";
        message.mediaObject = extend;
        // ACTION_GET_MESSAGE opens the app at the splash screen and closes the entry screen.
        WXEntryActivity entry = start(WXEntryActivity.class, intent(WXEntryActivity.class)
                .setAction(WechatHandlerActivity.ACTION_GET_MESSAGE).putExtra(WechatHandlerActivity.EXTRA_MESSAGE, message));
        assertEquals(SplashActivity.class.getName(), nextStarted(entry).getComponent().getClassName());
        assertTrue(entry.isFinishing());
        // ACTION_SHOW_MESSAGE shows the message's extInfo as a toast.
        start(WXEntryActivity.class, intent(WXEntryActivity.class)
                .setAction(WechatHandlerActivity.ACTION_SHOW_MESSAGE).putExtra(WechatHandlerActivity.EXTRA_MESSAGE, message));
        assertEquals("来自微信的消息", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the tree's row with the label. */
    private static void tap(MoreChannelActivity channels, String label) {
        ListView tree = channels.findViewById(R.id.id_tree);
        // Only unfolded rows are counted, so a label under a folded header ends in the
        // AssertionError below.
        for (int i = 0; i < tree.getCount(); i++) {
            if (((Node) tree.getItemAtPosition(i)).getName().equals(label)) {
                // No row view is passed. The id given is simply the position.
                tree.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** Chooses the channel and hands the navigator's result to the main screen. */
    private static void choose(WCMainActivity main, String label) {
        MoreChannelActivity channels = start(MoreChannelActivity.class);
        tap(channels, label);
        // Choosing a channel closes the navigator with result code 20.
        assertTrue(channels.isFinishing());
        assertEquals(20, shadowOf(channels).getResultCode());
        // Request code 0 is passed here, and the result intent is forwarded unchanged.
        main.onActivityResult(0, 20, shadowOf(channels).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment visible(WCMainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        // The tag is the failure message, so the report names the missing tab.
        assertTrue(tag, fragment != null && fragment.isVisible());
        return fragment;
    }

    @Test
    public void choosingAChannelOpensItsTabAtItsPage() {
        // Marks the terms as agreed, as mainAs does, but without logging in.
        new SPUtil(RuntimeEnvironment.getApplication(), "is_first").putString("is_agree", "agree");
        WCMainActivity main = start(WCMainActivity.class);
        choose(main, "投贷奖");
        RadioGroup tabs = visible(main, "tab_industry").getView().findViewById(R.id.rg_industry_tabs);
        // The industry tab opens with the chosen channel's radio button checked.
        assertEquals("投贷奖", ((RadioButton) tabs.findViewById(tabs.getCheckedRadioButtonId())).getText().toString());

        choose(main, "文创产品");
        visible(main, "tab_dynamic");
    }

    @Test
    public void headersFoldAndScreenNodesOpenTheirScreens() {
        MoreChannelActivity channels = start(MoreChannelActivity.class);
        ListView tree = channels.findViewById(R.id.id_tree);
        int rows = tree.getCount();
        tap(channels, "政策");
        // Tapping a header folds it, hiding three rows, and leaves the navigator open.
        assertEquals(rows - 3, tree.getCount());
        assertFalse(channels.isFinishing());

        tap(channels, "绘画类");
        Intent painting = nextStarted(channels);
        assertEquals(LetterRetrieveNewActivity.class.getName(), painting.getComponent().getClassName());
        // A screen node passes its type in the intent instead of finishing the navigator.
        assertEquals("41", painting.getStringExtra("type"));
        tap(channels, "案例介绍");
        assertEquals(ArtBankActivity.class.getName(), nextStarted(channels).getComponent().getClassName());
        // The art bank node records its page index before starting its screen.
        assertEquals(2, StringConst.SELECT_ARTBANK_INDEX);
        assertFalse(channels.isFinishing());
    }

    @Test
    public void policyLevelListsItsArticlesAndOpensThem() throws Exception {
        MoreChannelActivity channels = start(MoreChannelActivity.class);
        tap(channels, "市级");
        ThreeNewsActivity policies = start(ThreeNewsActivity.class, nextStarted(channels));
        // The municipal level lists articles of type 32, first page of ten.
        JsonArray expected = call("v1/article/list?type=32&page=1&limit=10", null).getAsJsonObject("data").getAsJsonArray("list");
        String first = expected.get(0).getAsJsonObject().get("title").getAsString();
        waitFor("the municipal policies", () -> texts(policies.getWindow().getDecorView()).contains(first));
        String shown = texts(policies.getWindow().getDecorView());
        for (int i = 0; i < expected.size(); i++) {
            assertTrue(shown.contains(expected.get(i).getAsJsonObject().get("title").getAsString()));
        }
        // An article that must not appear at this level.
        assertFalse(shown.contains("国家出台推进文化数字化建设的指导意见"));

        RecyclerView list = policies.findViewById(R.id.view_content);
        // Adapter position 1 holds the first article, as the id check below confirms.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_container).performClick();
        Intent detail = nextStarted(policies);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(expected.get(0).getAsJsonObject().get("id").getAsString(), detail.getStringExtra("id"));
    }
}
