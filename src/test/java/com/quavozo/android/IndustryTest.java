/*
 * Robolectric tests for the industry tab of the main screen. The first test covers which page it
 * shows: the static SELECT_CHANYE_INDEX is read when the tab is shown and written back when the
 * user switches pages. Most other tests cover the legal consultation form a company member reaches
 * from the legal page, with its field checks, the server's phone check and the service agreement
 * answer. The last two search industry news, open an article and comment on it, first without a
 * login and then as an uncertified user. signIn waits until the synced profile reaches UserPref,
 * and shownDialog treats a dismissed latest dialog as none.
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
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.consts.StringConst;
import com.quavozo.android.ui.activity.AuthTipsActivity;
import com.quavozo.android.ui.activity.GreateLegalConsultingActivity;
import com.quavozo.android.ui.activity.IndustryDetailActivity;
import com.quavozo.android.ui.activity.LegalServicesActivity;
import com.quavozo.android.ui.activity.SearchIndustryActivity;
import com.quavozo.android.ui.activity.WCMainActivity;
import com.quavozo.android.ui.dialog.ConfirmLegalDialog;
import com.quavozo.android.ui.dialog.InputCommentDialog;
import com.quavozo.android.ui.dialog.NoLoginDialog;
import com.quavozo.android.ui.fragment.BuDaiFragment;
import com.quavozo.android.ui.fragment.IndustryFragment;
import com.quavozo.android.ui.fragment.LegalConsultingFragment;
import com.quavozo.android.ui.fragment.SupplyInformationFragment;
import com.quavozo.android.utils.SPUtil;
import com.quavozo.android.utils.WCUtils;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The industry tab: its pages, legal consulting; industry news search, detail and comments. */
public class IndustryTest extends AppTestCase {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen (terms agreed) on the industry tab, showing the given page. */
    private static WCMainActivity industryTab(int page) {
        // With the terms agreed, no agreement dialog covers the main screen.
        new SPUtil(RuntimeEnvironment.getApplication(), "is_first").putString("is_agree", "agree");
        // The static has to be set before the tab is shown, because the tab reads it then: 0 shows
        // the legal page, 1 the BuDai page and 2 the supply page.
        StringConst.SELECT_CHANYE_INDEX = page;
        WCMainActivity main = start(WCMainActivity.class);
        main.findViewById(R.id.view_home_tab_industry).performClick();
        idle();
        return main;
    }

    /** Logs in and syncs the profile into UserPref, as the start screen does for a stored session. */
    private static void signIn(String phone) throws Exception {
        loginAs(phone);
        // UserPref is initialised before the sync so the profile has somewhere to be stored.
        UserPref.get().init(RuntimeEnvironment.getApplication());
        WCUtils.syncUserInfo();
        // The sync finishes asynchronously, so the test waits until the org flag is filled in
        // before relying on it.
        waitFor("the profile", () -> !UserPref.get().get(UserPref.KEY_IS_ORG).isEmpty());
    }

    private static Fragment shownPage(WCMainActivity main) {
        // The industry pages are child fragments of IndustryFragment, and the visible one is the
        // page on screen; when none is visible, the result is null.
        IndustryFragment tab = (IndustryFragment) main.getSupportFragmentManager().findFragmentByTag("tab_industry");
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page.isVisible()) {
                return page;
            }
        }
        return null;
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only a showing one counts;
        // assertNull(shownDialog()) therefore means no dialog is open.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void industryTabShowsTheSelectedPageAndSwitchesBetweenThem() {
        WCMainActivity main = industryTab(1);
        assertTrue(shownPage(main) instanceof BuDaiFragment);
        tap(main, R.id.rb_industry_legal);
        assertTrue(shownPage(main) instanceof LegalConsultingFragment);
        tap(main, R.id.rb_industry_supply);
        assertTrue(shownPage(main) instanceof SupplyInformationFragment);
        // Choosing the supply page writes 2 back into the static.
        assertEquals(2, StringConst.SELECT_CHANYE_INDEX);

        // another screen picks the page (as a home banner does), then the tab is shown again
        tap(main, R.id.view_home_tab_news);
        // The index is set while another tab is showing, and showing the industry tab again
        // applies it.
        StringConst.SELECT_CHANYE_INDEX = 1;
        tap(main, R.id.view_home_tab_industry);
        assertTrue(shownPage(main) instanceof BuDaiFragment);
        // The radio buttons follow the page that was shown.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_industry_budai)).isChecked());
    }

    /** The consultation form of an org member, reached from the legal page, with all fields filled. */
    private static GreateLegalConsultingActivity legalForm() throws Exception {
        // Only a logged-in company member may open the form; consultingNeedsALoggedInCompanyMember
        // checks the other cases.
        signIn(ORG_PHONE);
        WCMainActivity main = industryTab(0);
        WebView page = main.findViewById(R.id.wv_content);
        // The legal page loads webpage 3 from the local test server.
        assertEquals("http://localhost:8089/v1/webpage/detail?id=3", shadowOf(page).getLastLoadedUrl());
        tap(main, R.id.tv_btn);
        // The form is started with the intent the legal page's button fired.
        GreateLegalConsultingActivity form = start(GreateLegalConsultingActivity.class, nextStarted(main));
        ((EditText) form.findViewById(R.id.et_name)).setText("李青禾");
        ((EditText) form.findViewById(R.id.et_phone)).setText(ORG_PHONE);
        ((EditText) form.findViewById(R.id.et_qiye_name)).setText("青禾文创科技有限公司");
        ((EditText) form.findViewById(R.id.et_remart)).setText("合同审查");
        return form;
    }

    @Test
    public void companyMemberSubmitsALegalConsultation() throws Exception {
        GreateLegalConsultingActivity form = legalForm();
        tap(form, R.id.btn_submit);
        waitFor("the confirmation", () -> shownDialog() instanceof ConfirmLegalDialog);
        TextView text = shownDialog().findViewById(R.id.tv_user_name);
        // The confirmation dialog reuses its user name view for the callback notice.
        assertEquals("法律顾问会在10分钟之内与您电话联系，请注意接听", text.getText().toString());
        shownDialog().findViewById(R.id.iv_close).performClick();
        // The close button dismisses the confirmation.
        assertNull(shownDialog());
    }

    @Test
    public void consultationFormRefusesMissingFieldsInOrderAndTheServerRefusesABadPhone() throws Exception {
        GreateLegalConsultingActivity form = legalForm();
        // The fields are emptied one by one from last to first, each staying empty. Each toast
        // names the field cleared most recently, which shows the form checks the contact name,
        // then the phone, then the company name, then the remark.
        String[][] steps = {{"et_remart", "需求描述不能为空"}, {"et_qiye_name", "企业名称不能为空"},
                {"et_phone", "手机号码不能为空"}, {"et_name", "联系人不能为空"}};
        for (String[] step : steps) {
            ((EditText) form.findViewById(form.getResources().getIdentifier(step[0], "id", form.getPackageName()))).setText("");
            tap(form, R.id.btn_submit);
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) form.findViewById(R.id.et_name)).setText("李青禾");
        ((EditText) form.findViewById(R.id.et_phone)).setText("1380000");
        tap(form, R.id.btn_submit);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        // eleven characters pass the form; the server wants digits
        ((EditText) form.findViewById(R.id.et_phone)).setText("1380000000x");
        ((EditText) form.findViewById(R.id.et_qiye_name)).setText("青禾文创科技有限公司");
        ((EditText) form.findViewById(R.id.et_remart)).setText("合同审查");
        tap(form, R.id.btn_submit);
        // The server rejects the phone with its own message.
        waitFor("the server's answer", () -> "请输入正确的联系电话".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected submission shows no confirmation dialog.
        assertNull(shownDialog());
    }

    @Test
    public void theServiceAgreementAnswerDecidesWhetherTheFormMaySubmit() throws Exception {
        GreateLegalConsultingActivity form = legalForm();
        tap(form, R.id.tv_service);
        // The agreement screen is opened for a result so the form can learn the answer.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        // isSelect is true because the form starts with the agreement ticked.
        assertTrue(asked.intent.getBooleanExtra("isSelect", false));
        LegalServicesActivity agreement = start(LegalServicesActivity.class, asked.intent);
        assertEquals("http://localhost:8089/v1/webpage/detail?id=4",
                shadowOf((WebView) agreement.findViewById(R.id.wv_content)).getLastLoadedUrl());
        // Choosing "no" and leaving through the action bar back button sets the result code to 20.
        tap(agreement, R.id.iv_select_no);
        tap(agreement, R.id.ibtn_actionbar_left);
        assertEquals(20, shadowOf(agreement).getResultCode());
        // Robolectric does not deliver the result by itself, so the agreement's result is passed
        // to the form by hand.
        shadowOf(form).receiveResult(asked.intent, 20, shadowOf(agreement).getResultIntent());
        tap(form, R.id.btn_submit);
        assertEquals("必须阅读并同意《无诉法律服务协议》", ShadowToast.getTextOfLatestToast());

        // leaving the agreement with the system back key answers nothing and changes nothing
        tap(form, R.id.tv_service);
        // The form now reports the agreement as not accepted.
        Intent again = shadowOf(form).getNextStartedActivityForResult().intent;
        assertFalse(again.getBooleanExtra("isSelect", true));
        // A cancelled result leaves the box unticked; ticking iv_select on the form itself is what
        // then lets the submission through.
        shadowOf(form).receiveResult(again, Activity.RESULT_CANCELED, null);
        tap(form, R.id.iv_select);
        tap(form, R.id.btn_submit);
        waitFor("the confirmation", () -> shownDialog() instanceof ConfirmLegalDialog);
    }

    @Test
    public void consultingNeedsALoggedInCompanyMember() throws Exception {
        WCMainActivity main = industryTab(0);
        tap(main, R.id.tv_btn);
        // Without a login, the button only shows the login dialog.
        assertTrue(shownDialog() instanceof NoLoginDialog);
        assertNull(nextStarted(main));

        // A personal user is logged in, but only company members may consult.
        signIn(USER_PHONE);
        tap(main, R.id.tv_btn);
        assertEquals("您还不是企业会员用户", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
    }

    @Test
    public void industryNewsSearchOpensAnArticleThatACertifiedUserComments() throws Exception {
        signIn(ORG_PHONE);
        SearchIndustryActivity search = start(SearchIndustryActivity.class);
        // The first industry hot word the server returns, which the list should also show first.
        String word = call("v1/article/hotwords?type=industry", null).getAsJsonArray("data").get(0).getAsString();
        RecyclerView hot = search.findViewById(R.id.rv_hot);
        waitFor("the hot words", () -> hot.getChildCount() > 0);
        // Tapping the first hot word searches for it; the expected results come from the same
        // search request.
        hot.getChildAt(0).performClick();
        JsonObject found = call("v1/industry/search?keyword=" + URLEncoder.encode(word, "UTF-8") + "&page=1&limit=10", null)
                .getAsJsonObject("data");
        waitFor("the results", () -> texts(search.getWindow().getDecorView())
                .contains("共找到" + found.get("total").getAsString() + "条结果"));
        ListView results = search.findViewById(R.id.can_content_view);
        // Row 1 is the first result, because row 0 is not a result.
        results.performItemClick(results.getChildAt(1), 1, 1);
        String id = found.getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        Intent opened = nextStarted(search);
        assertEquals(id, opened.getStringExtra("id"));

        IndustryDetailActivity detail = start(IndustryDetailActivity.class, opened);
        String title = call("v1/industry/detail?id=" + id, null).getAsJsonObject("data").get("title").getAsString();
        TextView shownTitle = detail.findViewById(R.id.tv_detail_title);
        // The shown title must match the server's detail for the opened id.
        waitFor("the article", () -> title.equals(shownTitle.getText().toString()));
        tap(detail, R.id.tv_detail_comment);
        InputCommentDialog input = (InputCommentDialog) shownDialog();
        ((EditText) input.findViewById(R.id.et_content)).setText("名单很有参考价值");
        input.findViewById(R.id.tv_publish).performClick();
        // A certified company member's comment appears in the comments area and a success toast is
        // shown.
        waitFor("the new comment", () -> texts(detail.findViewById(R.id.view_detail_comments)).contains("名单很有参考价值"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentingOnIndustryNewsAsksForLoginThenForCertification() throws Exception {
        // Opens article 131 directly, with nobody logged in.
        Intent article = intent(IndustryDetailActivity.class).putExtra("id", "131");
        IndustryDetailActivity detail = start(IndustryDetailActivity.class, article);
        waitFor("the article", () -> ((TextView) detail.findViewById(R.id.tv_detail_title)).length() > 0);
        tap(detail, R.id.tv_detail_comment);
        assertTrue(shownDialog() instanceof NoLoginDialog);

        signIn(USER_PHONE);
        tap(detail, R.id.tv_detail_comment);
        Dialog ask = shownDialog();
        // A logged-in personal user without certification is asked to certify; the left button
        // opens the certification tips screen.
        assertEquals("认证后才能评论，是否去认证？", ((TextView) ask.findViewById(R.id.tv_msg)).getText().toString());
        ask.findViewById(R.id.tv_button_left).performClick();
        assertEquals(AuthTipsActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }
}
