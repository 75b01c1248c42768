/*
 * Robolectric tests for the policy screens, policy search, the list pages reached from the
 * industry tab, and the web pages these open. Expected texts are fetched from the server with
 * call() while the test runs and then searched for in the rendered views through texts(). Rows
 * that link out are checked through the intent they start: assertOpened compares WebActivity's URL
 * and title extras, where a detail URL is PAGE followed by an item id. Two tests set
 * StringConst.SELECT_CHANYE_INDEX, a static field, before starting the main screen, and that value
 * stays set for later tests in the same JVM.
 */
package com.quavozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavozo.android.consts.Config;
import com.quavozo.android.consts.StringConst;
import com.quavozo.android.ui.activity.FZTActivity;
import com.quavozo.android.ui.activity.PolicyActivity;
import com.quavozo.android.ui.activity.PolicyNewActivity;
import com.quavozo.android.ui.activity.SearchPolicyActivity;
import com.quavozo.android.ui.activity.TDJActivity;
import com.quavozo.android.ui.activity.WCMainActivity;
import com.quavozo.android.ui.activity.WebActivity;
import com.quavozo.android.utils.SPUtil;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Policy platform, policy search, supply and demand lists, the web pages and WebActivity. */
public class PolicyTest extends AppTestCase {

    /**
     * Base URL of a detail page. Tests append an item id, so id 507 gives PAGE + "507".
     */
    private static final String PAGE = "http://localhost:8089/v1/webpage/detail?id=";

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WCMainActivity mainAgreed() {
        // Stores the agreement under the same preference file and key as MeTest before the main
        // screen is created.
        new SPUtil(RuntimeEnvironment.getApplication(), "is_first").putString("is_agree", "agree");
        return start(WCMainActivity.class);
    }

    private static JsonArray listcy(String query) throws Exception {
        // The query goes in the URL and the body is null. The result is the data.list array of the
        // answer.
        return call("v1/exhibition/listcy?" + query, null).getAsJsonObject("data").getAsJsonArray("list");
    }

    private static String field(JsonArray list, int i, String key) {
        return list.get(i).getAsJsonObject().get(key).getAsString();
    }

    private static String shown(Activity activity) {
        // Searches the whole window from the decor view, including the action bar, not only the
        // content layout.
        return texts(activity.getWindow().getDecorView());
    }

    /** The WebActivity the activity started: its page and title extras. */
    private static void assertOpened(Activity from, String url, String title) {
        Intent web = nextStarted(from);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra(Config.INTENT_URL));
        assertEquals(title, web.getStringExtra("title"));
    }

    @Test
    public void policyPlatformShowsBothSectionsTheFullListAndADetailPage() throws Exception {
        WCMainActivity main = mainAgreed();
        // The home header is laid out only after its data arrives, and until then findViewById
        // returns null.
        waitFor("the home header", () -> main.findViewById(R.id.zcpt) != null);
        main.findViewById(R.id.zcpt).performClick();
        PolicyActivity policy = start(PolicyActivity.class, nextStarted(main));
        JsonObject home = call("v1/exhibition/listcyhome", null).getAsJsonObject("data");
        JsonArray latest = home.getAsJsonArray("zxzc"), reads = home.getAsJsonArray("zcjd");
        waitFor("the latest policies", () -> shown(policy).contains(field(latest, 0, "title")));
        RecyclerView list = policy.findViewById(R.id.recyclerView);
        // RecyclerView binds only rows near the visible area, so the test scrolls to the end
        // before looking for the last reading's title.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        assertTrue(shown(policy).contains(field(reads, reads.size() - 1, "title")));

        list.scrollToPosition(0);
        idle();
        // Adapter position 2 holds the first latest policy, as the URL in the next assertion
        // confirms.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertOpened(policy, PAGE + field(latest, 0, "id"), "政策详情");
        policy.findViewById(R.id.more).performClick();
        PolicyNewActivity more = start(PolicyNewActivity.class, nextStarted(policy));
        assertEquals("最新政策", ((TextView) more.findViewById(R.id.tv_actionbar_title)).getText().toString());
        JsonArray all = listcy("type=111&page=1&limit=10");
        waitFor("the whole list", () -> shown(more).contains(field(all, all.size() - 1, "title")));
        // The full list shows only the latest section, so the readings section's first title is
        // absent.
        assertFalse(shown(more).contains(field(reads, 0, "title")));
    }

    @Test
    public void searchingPoliciesByHotWordListsMatchesAndKeepsTheWord() throws Exception {
        mainAgreed(); // opens the history store
        PolicyActivity policy = start(PolicyActivity.class);
        policy.findViewById(R.id.search).performClick();
        Intent opened = nextStarted(policy);
        // Kept as a controller so the test can later drive this instance through pause, stop and
        // destroy before reopening the screen.
        ActivityController<SearchPolicyActivity> screen = Robolectric.buildActivity(SearchPolicyActivity.class, opened).setup();
        SearchPolicyActivity search = screen.get();
        String word = call("v1/article/hotwords?type=zcpt", null).getAsJsonArray("data").get(0).getAsString();
        RecyclerView hot = search.findViewById(R.id.rv_hot);
        waitFor("the hot words", () -> hot.getChildCount() > 0);
        hot.getChildAt(0).performClick();
        // The hot word is URL-encoded for the query, since it is not plain ASCII.
        JsonObject found = call("v1/exhibition/listcy?keyword=" + URLEncoder.encode(word, "UTF-8") + "&page=1&limit=10", null).getAsJsonObject("data");
        // The result count in the header must equal the total the server reports for the same
        // keyword and page size.
        waitFor("the results", () -> shown(search).contains("共找到" + found.get("total").getAsString() + "条结果"));
        ViewGroup results = search.findViewById(R.id.can_content_view);
        // Child 1 is the first result, as the id in the next assertion shows.
        results.getChildAt(1).performClick();
        JsonObject first = found.getAsJsonArray("list").get(0).getAsJsonObject();
        assertOpened(search, PAGE + first.get("id").getAsString(), first.get("title").getAsString());

        screen.pause().stop().destroy();
        // A second instance started from the same intent must list the word in its history. This
        // shows the word outlived the first instance.
        SearchPolicyActivity again = start(SearchPolicyActivity.class, opened);
        // The first history row's second child is the text view that holds the word.
        TextView history = (TextView) ((ViewGroup) ((ViewGroup) again.findViewById(R.id.ll_search_history)).getChildAt(0)).getChildAt(1);
        assertEquals(word, history.getText().toString());
    }

    @Test
    public void aTypedPolicySearchWithoutMatchesShowsTheNoDataTip() {
        SearchPolicyActivity search = start(SearchPolicyActivity.class);
        EditText field = search.findViewById(R.id.et_search_content);
        // Focus is put on the field before Enter, as it would be while a user types.
        shadowOf(search).setCurrentFocus(field);
        field.setText("没有这条政策");
        // Sends only the key-up of Enter, which starts the search for the typed text.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TextView tips = search.findViewById(R.id.tv_tips);
        waitFor("the no-data tip", () -> tips.isShown() && "暂无数据".equals(tips.getText().toString()));
        assertFalse(search.findViewById(R.id.can_content_view).isShown());
    }

    /** Clicks the row that shows the text: the nearest view up from it that takes clicks. */
    private static void clickRow(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // Climbs parents until some view has a click listener. If none is found, the cast fails
        // when the root's parent is not a View.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void supplyAndDemandTabsListTheirOwnItemsAndOpenThem() throws Exception {
        // Set before the main screen starts, so that screen reads index 2 when it is created.
        StringConst.SELECT_CHANYE_INDEX = 2;
        WCMainActivity main = mainAgreed();
        main.findViewById(R.id.view_home_tab_industry).performClick();
        JsonArray supply = listcy("type=107&page=1&limit=10"), demand = listcy("type=109&page=1&limit=10");
        View pages = main.findViewById(R.id.view_home_container);
        waitFor("the supply list", () -> texts(pages).contains(field(supply, 0, "title")));
        main.findViewById(R.id.rb_prod).performClick();
        waitFor("the demand list", () -> texts(pages).contains(field(demand, 0, "title")));
        // Switching to the type 109 list replaces the type 107 rows rather than adding to them.
        assertFalse(texts(pages).contains(field(supply, 0, "title")));
        clickRow(pages, field(demand, 0, "title"));
        assertOpened(main, PAGE + field(demand, 0, "id"), "政策详情");
    }

    @Test
    public void supplyListLoadsTheNextPageAtTheEndAndStopsAfterTheLast() throws Exception {
        loginAs(ORG_PHONE);
        for (int i = 1; i <= 8; i++) {
            // Adds eight type 107 items on the server. Together with the seeded ones, page 2 then
            // holds one item.
            call("v1/exhibition/supdem", "type=107&title=Supply+" + i + "&content=c&username=Li&mob_number=13800000002");
        }
        // The first item of page 2, which must appear only after the second load.
        String oldest = field(listcy("type=107&page=2&limit=10"), 0, "title");
        StringConst.SELECT_CHANYE_INDEX = 2;
        WCMainActivity main = mainAgreed();
        main.findViewById(R.id.view_home_tab_industry).performClick();
        idle();
        RecyclerView list = main.findViewById(R.id.view_content);
        // Besides the page's items, the adapter holds two more rows, so ten items give 12 and
        // eleven give 13.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10 + 2);
        assertFalse(texts(list).contains("没有更多了"));
        // Scrolling far past the end reaches the bottom of the list and triggers the next page.
        list.scrollBy(0, 100000);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 11 + 2);
        list.scrollBy(0, 100000);
        idle();
        assertTrue(texts(list).contains(oldest));
        // After the last page, another scroll shows the end-of-list text, and the extra item stays
        // in the list.
        assertTrue(texts(list).contains("没有更多了"));
    }

    @Test
    public void tdjPageLoadsItsPageOnceAndItsButtonsOpenTheirSites() {
        TDJActivity tdj = start(TDJActivity.class);
        // Exactly one fragment, so the page was set up once.
        assertEquals(1, tdj.getSupportFragmentManager().getFragments().size());
        assertEquals("投贷奖", ((TextView) tdj.findViewById(R.id.tv_actionbar_title)).getText().toString());
        WebView page = tdj.findViewById(R.id.wv_content);
        assertEquals("http://localhost:8089/v1/webpage/detail?id=5", shadowOf(page).getLastLoadedUrl());
        tdj.findViewById(R.id.btn_qiye).performClick();
        // A null title means the button sent no title extra.
        assertOpened(tdj, "https://www.equity-exchange.example", null);
        idle();
        tdj.findViewById(R.id.btn_jinrong).performClick();
        assertOpened(tdj, "http://www.finance-portal.example", null);
    }

    @Test
    public void fztPageLoadsItsPageOnceAndItsButtonsOpenTheirSites() {
        FZTActivity fzt = start(FZTActivity.class);
        assertEquals(1, fzt.getSupportFragmentManager().getFragments().size());
        WebView page = fzt.findViewById(R.id.wv_content);
        // This screen loads detail page 482 from the same PAGE base.
        assertEquals(PAGE + "482", shadowOf(page).getLastLoadedUrl());
        fzt.findViewById(R.id.btn_gonggao).performClick();
        assertOpened(fzt, "http://notice.example", null);
        idle();
        fzt.findViewById(R.id.btn_shenbao).performClick();
        assertOpened(fzt, "https://apply.example", null);
    }

    @Test
    public void webPageShowsTitleAndProgressAndBackWalksHistoryBeforeClosing() {
        WebActivity web = start(WebActivity.class, intent(WebActivity.class)
                .putExtra(Config.INTENT_URL, PAGE + "507").putExtra("title", "政策详情"));
        assertEquals("政策详情", ((TextView) web.findViewById(R.id.tv_actionbar_title)).getText().toString());
        WebView page = web.findViewById(R.id.view_web);
        assertEquals(PAGE + "507", shadowOf(page).getLastLoadedUrl());
        // The progress bar is the WebView's first child.
        ProgressBar bar = (ProgressBar) page.getChildAt(0);
        // Progress is driven through the chrome client the screen registered. Below 100 the bar
        // shows the value, and at 100 it hides.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // the first page, then a link followed on it
        shadowOf(page).pushEntryToHistory(PAGE + "507");
        shadowOf(page).pushEntryToHistory(PAGE + "508");
        // With two history entries, back returns to the previous page and leaves the screen open.
        web.findViewById(R.id.ibtn_actionbar_left).performClick();
        assertEquals(PAGE + "507", page.getUrl());
        assertFalse(web.isFinishing());
        idle();
        // At the first entry there is nothing to go back to, so back finishes the screen.
        web.findViewById(R.id.ibtn_actionbar_left).performClick();
        assertTrue(web.isFinishing());
    }
}
