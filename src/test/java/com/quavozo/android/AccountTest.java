/*
 * Drives account flows end to end through Robolectric activities, reaching the server through the
 * inherited call and server.smsCode helpers. Before each test a TestScheduler replaces the Rx
 * computation scheduler, so SMS countdowns and click throttles move only when tick advances it.
 * SessionPref and UserPref are the singletons the app writes and the assertions read. Activities
 * started by the app are only recorded, so each step takes the recorded intent with nextStarted or
 * startedForResult and launches it with start. Every click idles the main looper, and asynchronous
 * results are awaited with waitFor.
 */
package com.quavozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.drawee.view.DraweeView;
import com.google.gson.JsonObject;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.manager.MessageManager;
import com.quavozo.android.ui.activity.ActivityDetailActivity2;
import com.quavozo.android.ui.activity.ApplyAuthActivity;
import com.quavozo.android.ui.activity.AuthInfoActivity;
import com.quavozo.android.ui.activity.AuthTipsActivity;
import com.quavozo.android.ui.activity.InputInfoActivity;
import com.quavozo.android.ui.activity.LoginActivity;
import com.quavozo.android.ui.activity.MyHobbyActivity;
import com.quavozo.android.ui.activity.MyInfoActivity;
import com.quavozo.android.ui.activity.RegisterActivity;
import com.quavozo.android.ui.activity.SettingActivity;
import com.quavozo.android.ui.activity.UserAgreementActivity;
import com.quavozo.android.ui.activity.WCMainActivity;
import com.quavozo.android.ui.dialog.LogoutButtonDialog;
import com.quavozo.android.ui.dialog.NoLoginDialog;
import com.quavozo.android.ui.dialog.SelectImageDialog;
import com.quavozo.android.ui.dialog.SelectSexDialog;
import com.quavozo.android.ui.dialog.WCOneButtonDialog;
import com.quavozo.android.ui.dialog.WCTwoButtonDialog;
import com.quavozo.android.ui.fragment.PwdLoginFragment;
import com.quavozo.android.utils.SPUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account: log in, register, forced re-login, log out, delete, certification. */
public class AccountTest extends AppTestCase {

    /** Drives the SMS countdown and the click throttles. */
    private final TestScheduler clock = new TestScheduler();

    /**
     * Runs before each test. The handler hands back the same clock for every computation
     * scheduler, so any timer created after this line waits for tick. apply() on SharedPreferences
     * updates the in-memory values at once, so the agreement flag is readable before the first
     * activity starts.
     */
    @Before
    public void agreeAndTakeTheClock() {
        new SPUtil(RuntimeEnvironment.getApplication(), "is_first").putString("is_agree", "agree");
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void resetRx() {
        // Removes the scheduler handler so code running after this test gets the default Rx
        // schedulers again; the next @Before installs its own clock.
        RxJavaPlugins.reset();
    }

    @Test
    public void smsLoginFromTheMeTab() throws Exception {
        WCMainActivity main = main();
        LoginActivity login = openLogin(main);
        type(login, R.id.et_login_phone, USER_PHONE);
        TextView sms = login.findViewById(R.id.tv_login_sms);
        click(sms);
        // Tapping the SMS button disables it while the countdown runs; waitFor covers the request
        // that has to come back first.
        waitFor("the countdown", () -> !sms.isEnabled());
        // 11 simulated seconds leave the label at 50s, and the tick(50) at the end adds the 50
        // seconds still needed.
        tick(11);
        assertEquals("50s", sms.getText().toString());
        // smsCode returns the code the server issued for this phone and type; login uses type "3",
        // registration type "1".
        type(login, R.id.et_login_sms, server.smsCode(USER_PHONE, "3"));
        click(login.findViewById(R.id.tv_login_ok));
        // LoginActivity finishes only on a successful login, so isFinishing is the success signal.
        waitFor("the login", login::isFinishing);
        assertFalse(SessionPref.get().getSessionId().isEmpty());
        assertEquals("张小文", UserPref.get().get(UserPref.KEY_USERNAME));
        assertTrue(texts(main.getWindow().getDecorView()).contains("张小文"));
        waitFor("the unread count", () -> MessageManager.getInstance().getUnreadNum() > 0);
        // 11 + 50 = 61 simulated seconds after the tap, the countdown is over, the label switches
        // to the resend text and the button works again.
        tick(50);
        assertEquals("重新发送", sms.getText().toString());
        assertTrue(sms.isEnabled());
    }

    @Test
    public void passwordLoginOfACompanyMember() throws Exception {
        WCMainActivity main = main();
        LoginActivity login = openLogin(main);
        // The company radio button switches to the password form. That fragment is found by class
        // because no tag is used for it.
        click(login.findViewById(R.id.rb_com));
        View form = fragment(login, PwdLoginFragment.class).getView();
        type(form, R.id.et_login_phone, ORG_PHONE);
        type(form, R.id.et_login_pwd, "123456");
        click(form.findViewById(R.id.tv_login_ok));
        waitFor("the login", login::isFinishing);
        assertEquals("1", UserPref.get().get(UserPref.KEY_IS_ORG));
        assertEquals("发布活动", ((TextView) main.findViewById(R.id.tv_my_activity)).getText().toString());
        assertTrue(texts(main.getWindow().getDecorView()).contains("青禾文创科技有限公司"));
        // The server's profile for the session now in use must belong to the company member, whose
        // uid is 802.
        assertEquals("802", call("v1/user/getpersonal", null).getAsJsonObject("data").get("uid").getAsString());
    }

    @Test
    public void wrongCodesAndPasswordsAreRefused() throws Exception {
        LoginActivity login = openLogin(main());
        type(login, R.id.et_login_phone, "13900000009");
        click(login.findViewById(R.id.tv_login_sms));
        // An unregistered phone is refused when the code is requested, before any code is issued.
        waitFor("the refusal of an unknown phone", () -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_login_phone, USER_PHONE);
        // The click throttle would swallow a second tap on the SMS button inside its window; 2
        // simulated seconds let the next tap through.
        tick(2);
        click(login.findViewById(R.id.tv_login_sms));
        waitFor("the code", () -> server.smsCode(USER_PHONE, "3") != null);
        // Types whichever of the two codes was not issued, so the code is wrong whatever the
        // server sent.
        type(login, R.id.et_login_sms, "000000".equals(server.smsCode(USER_PHONE, "3")) ? "111111" : "000000");
        click(login.findViewById(R.id.tv_login_ok));
        waitFor("the refusal of the code", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

        click(login.findViewById(R.id.rb_com));
        View form = fragment(login, PwdLoginFragment.class).getView();
        type(form, R.id.et_login_phone, USER_PHONE);
        type(form, R.id.et_login_pwd, "12345");
        click(form.findViewById(R.id.tv_login_ok));
        // No waitFor here: the length check runs before any request, and "12345" has only five
        // characters.
        assertEquals("密码须为6-16位", ShadowToast.getTextOfLatestToast());
        // Seven characters pass the length check, so this attempt reaches the server and gets the
        // wrong-password refusal.
        type(form, R.id.et_login_pwd, "1234567");
        tick(2);
        click(form.findViewById(R.id.tv_login_ok));
        waitFor("the refusal of the password", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After both refusals the login screen stays open and no session is stored.
        assertFalse(login.isFinishing());
        assertFalse(SessionPref.get().isLogin());
    }

    @Test
    public void registerAPersonalAccount() throws Exception {
        LoginActivity login = openLogin(main());
        click(login.findViewById(R.id.tv_register_login));
        // The app only records the intent it sends; start launches it, and the same pattern
        // repeats for each screen below.
        RegisterActivity register = start(RegisterActivity.class, nextStarted(login));
        View form = register.getSupportFragmentManager().findFragmentByTag("user").getView();
        // The agreement link opens UserAgreementActivity, which loads the bundled HTML into its
        // WebView.
        click(form.findViewById(R.id.tv_register_role));
        UserAgreementActivity agreement = start(UserAgreementActivity.class, nextStarted(register));
        assertEquals("file:///android_asset/agreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.wv_content)).getLastLoadedUrl());
        // open throws IOException when the asset is absent, so this checks the file ships with the
        // app.
        agreement.getAssets().open("agreement.html").close();
        type(form, R.id.et_register_phone, "13900000009");
        type(form, R.id.et_register_pwd, "abc12345");
        click(form.findViewById(R.id.tv_sms));
        waitFor("the code", () -> server.smsCode("13900000009", "1") != null);
        type(form, R.id.et_register_sms, server.smsCode("13900000009", "1"));
        click(form.findViewById(R.id.cb_register_tips));
        click(form.findViewById(R.id.tv_register_ok));
        // Submitting the form starts MyHobbyActivity for a result; plain starts recorded before it
        // are passed over.
        ShadowActivity.IntentForResult toHobby = startedForResult(register);

        MyHobbyActivity hobby = start(MyHobbyActivity.class, toHobby.intent);
        RecyclerView tags = hobby.findViewById(R.id.rv_hobby);
        waitFor("the tags", () -> texts(tags).contains("绘画"));
        // Only the tag views whose text matches one of the two names are tapped; rows without an
        // iv_select view are skipped.
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView tag = tags.getChildAt(i).findViewById(R.id.iv_select);
            if (tag != null && tag.getText().toString().matches("绘画|陶瓷")) {
                click(tag);
            }
        }
        click(hobby.findViewById(R.id.btn_actionbar_right));
        // Robolectric does not return results by itself, so the hobby screen's result intent is
        // handed back to RegisterActivity here.
        shadowOf(register).receiveResult(toHobby.intent, Activity.RESULT_OK, shadowOf(hobby).getResultIntent());

        InputInfoActivity info = start(InputInfoActivity.class, nextStarted(register));
        type(info, R.id.et_info_nickname, "小王");
        click(info.findViewById(R.id.tv_info_sex));
        click(shown(SelectSexDialog.class).findViewById(R.id.tv_select_woman));
        takePhoto(info, info.findViewById(R.id.iv_info_avatar));
        click(info.findViewById(R.id.btn_actionbar_right));
        // Saving the profile asks for confirmation first; the right button confirms.
        click(shown(WCTwoButtonDialog.class).findViewById(R.id.tv_button_right));
        waitFor("the registration", info::isFinishing);
        // A successful registration closes the profile, register and login screens together.
        assertTrue(register.isFinishing());
        assertTrue(login.isFinishing());
        JsonObject me = call("v1/user/getpersonal", null).getAsJsonObject("data");
        assertEquals("小王", me.get("username").getAsString());
        // The server stores the gender picked with tv_select_woman as "0".
        assertEquals("0", me.get("gender").getAsString());
        assertEquals(me.get("uid").getAsString(), UserPref.get().get(UserPref.KEY_UID));
        assertNotEquals("", me.get("avatar_url_m").getAsString());
        assertEquals(me.get("avatar_url_m").getAsString(), UserPref.get().get(UserPref.KEY_AVATAR_URL_M));
        // 711 and 713 are the server's ids of the two tags tapped above, which myTags finds marked
        // as chosen.
        assertEquals(new TreeSet<>(Arrays.asList("711", "713")), myTags());
    }

    @Test
    public void registerACompanyAccount() throws Exception {
        LoginActivity login = openLogin(main());
        click(login.findViewById(R.id.tv_register_login));
        RegisterActivity register = start(RegisterActivity.class, nextStarted(login));
        click(register.findViewById(R.id.rb_com));
        View form = register.getSupportFragmentManager().findFragmentByTag("com").getView();
        Spinner industry = form.findViewById(R.id.spinner_hy);
        // The industry list loads asynchronously, so the test waits for all six entries before
        // choosing one.
        waitFor("the industries", () -> industry.getCount() == 6);
        // Position 2 of the loaded list becomes org_company_type "703" on the server, as checked
        // below.
        industry.setSelection(2);
        type(form, R.id.edt_company_name, "山海文化传播有限公司");
        type(form, R.id.edt_company_address, "文创园区 3 号楼");
        type(form, R.id.edt_company_username, "周明");
        type(form, R.id.edt_company_phone, "13900000008");
        type(form, R.id.edt_company_xynum, "91110000MA01AB2C3D");
        type(form, R.id.edt_company_brief, "非遗文创产品开发。");
        click(form.findViewById(R.id.cb_register_tips));
        takePhoto(register, form.findViewById(R.id.bt_company_pic));
        click(form.findViewById(R.id.tv_register_ok));
        waitFor("the registration", register::isFinishing);
        // A company registration ends pending review, so the toast reports that instead of a
        // login.
        assertEquals("申请完成，待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("1", UserPref.get().get(UserPref.KEY_IS_ORG));
        JsonObject me = call("v1/user/getpersonal", null).getAsJsonObject("data");
        assertEquals("13900000008", me.get("mob_number").getAsString());
        assertEquals("703", me.get("org_company_type").getAsString());
        assertEquals("1", me.get("apply_status").getAsString());
        assertNotEquals("", me.get("org_scanning_url").getAsString());
    }

    @Test
    public void registrationRefusalsShowTheServersMessageAndKeepTheForm() throws Exception {
        // Starts RegisterActivity directly, without going through the main and login screens.
        RegisterActivity register = start(RegisterActivity.class);
        View form = register.getSupportFragmentManager().findFragmentByTag("user").getView();
        type(form, R.id.et_register_phone, USER_PHONE);
        click(form.findViewById(R.id.tv_sms));
        // A phone that is already registered is refused when the code is requested.
        waitFor("the refusal of a taken phone", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.et_register_phone, "13900000009");
        type(form, R.id.et_register_pwd, "abc12345");
        // This code was never issued, so the registration request itself is refused.
        type(form, R.id.et_register_sms, "123456");
        click(form.findViewById(R.id.cb_register_tips));
        click(form.findViewById(R.id.tv_register_ok));
        waitFor("the refusal of the code", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

        // the phone is taken while the new user fills in the profile
        InputInfoActivity info = start(InputInfoActivity.class, intent(InputInfoActivity.class)
                .putExtra("phone", USER_PHONE).putExtra("pwd", PASSWORD_MD5).putExtra("sms", "123456"));
        // The extras above carry an already-registered phone, so the profile step is refused by
        // the server.
        type(info, R.id.et_info_nickname, "小王");
        click(info.findViewById(R.id.tv_info_sex));
        click(shown(SelectSexDialog.class).findViewById(R.id.tv_select_man));
        click(info.findViewById(R.id.btn_actionbar_right));
        click(shown(WCTwoButtonDialog.class).findViewById(R.id.tv_button_right));
        waitFor("the refusal of the registration", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal both screens stay open with what was typed, and no session is stored.
        assertFalse(info.isFinishing());
        assertFalse(register.isFinishing());
        assertFalse(SessionPref.get().isLogin());
    }

    @Test
    public void companyFormRefusesWhatIsMissing() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        click(register.findViewById(R.id.rb_com));
        View form = register.getSupportFragmentManager().findFragmentByTag("com").getView();
        EditText name = form.findViewById(R.id.edt_company_name);
        EditText phone = form.findViewById(R.id.edt_company_phone);
        View submit = form.findViewById(R.id.tv_register_ok);
        // With every field empty, checkComForm marks the first field it checks, the company name,
        // and stops there.
        click(submit);
        assertEquals("内容不能为空", name.getError().toString());
        for (int id : new int[]{R.id.edt_company_name, R.id.edt_company_address, R.id.edt_company_username,
                R.id.edt_company_xynum, R.id.edt_company_brief}) {
            type(form, id, "山海");
        }
        // Ten digits fail the mobile number check; since all other fields hold text, the phone
        // field is the one that gets the error.
        type(form, R.id.edt_company_phone, "1390000000");
        // Each repeated submit is preceded by tick(2) so the click throttle lets it through.
        tick(2);
        click(submit);
        assertEquals("请输入正确的手机号", phone.getError().toString());
        type(form, R.id.edt_company_phone, "13900000008");
        tick(2);
        click(submit);
        // Once all fields pass, the agreement checkbox is checked next, then the uploaded image.
        assertEquals("请勾选注册协议", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.cb_register_tips));
        tick(2);
        click(submit);
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void expiredSessionClosesScreensAndAsksToLogInAgain() throws Exception {
        loginAs(USER_PHONE);
        WCMainActivity main = main();
        SettingActivity settings = openSettings(main);
        // Logs the session out on the server only, so the app still holds a session the server no
        // longer accepts.
        call("v1/user/logout", "");
        // Toggling push sends a request with that session, and its refusal triggers the forced
        // logout.
        click(settings.findViewById(R.id.iv_switch_get_push));
        waitFor("the forced logout", () -> shown(WCOneButtonDialog.class) != null);
        // The forced logout closes the screen that made the request but keeps the main screen,
        // clears the session and the stored user, and shows the re-login dialog.
        assertTrue(settings.isFinishing());
        assertFalse(main.isFinishing());
        assertFalse(SessionPref.get().isLogin());
        assertEquals("", UserPref.get().get(UserPref.KEY_USERNAME));
        WCOneButtonDialog dialog = shown(WCOneButtonDialog.class);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您的账号登录已失效，请重新登录"));
        click(dialog.findViewById(R.id.tv_button));
        // The dialog's button relaunches the main screen on a cleared task, read from the
        // application's recorded starts.
        assertRestartsMain(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void logOutFromSettings() throws Exception {
        loginAs(USER_PHONE);
        WCMainActivity main = main();
        SettingActivity settings = openSettings(main);
        click(settings.findViewById(R.id.tv_logout));
        click(shown(LogoutButtonDialog.class).findViewById(R.id.tv_button_right));
        // No waitFor: confirming the logout dialog clears the session and user right away, and
        // click already idled the looper.
        assertFalse(SessionPref.get().isLogin());
        assertEquals("", UserPref.get().get(UserPref.KEY_USERNAME));
        assertRestartsMain(nextStarted(settings));
    }

    @Test
    public void deleteTheAccountFromMyInfo() throws Exception {
        loginAs(USER_PHONE);
        WCMainActivity main = main();
        click(main.findViewById(R.id.rl_myInfo));
        MyInfoActivity info = start(MyInfoActivity.class, nextStarted(main));
        click(info.findViewById(R.id.tv_delete_user));
        // In this confirmation dialog the left button is the one that deletes the account.
        click(shown(WCTwoButtonDialog.class).findViewById(R.id.tv_button_left));
        waitFor("the deletion", () -> !SessionPref.get().isLogin());
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertRestartsMain(nextStarted(info));
        JsonObject login = call("v1/user/login", "mob_number=" + USER_PHONE + "&password=" + PASSWORD_MD5);
        // After deletion the server answers a login for that phone with ret "404".
        assertEquals("404", login.get("ret").getAsString());
    }

    @Test
    public void deleteTheAccountFromSettings() throws Exception {
        loginAs(ORG_PHONE);
        WCMainActivity main = main();
        SettingActivity settings = openSettings(main);
        click(settings.findViewById(R.id.tv_cancel_user));
        click(shown(WCTwoButtonDialog.class).findViewById(R.id.tv_button_left));
        waitFor("the deletion", () -> !SessionPref.get().isLogin());
        assertRestartsMain(nextStarted(settings));
        // The company account is deleted the same way and can no longer log in either.
        assertEquals("404", call("v1/user/login", "mob_number=" + ORG_PHONE + "&password=" + PASSWORD_MD5)
                .get("ret").getAsString());
    }

    @Test
    public void applyForCertification() throws Exception {
        // The account is created with direct server calls and its session placed in SessionPref,
        // skipping the registration screens.
        signUp("13900000009");
        main();
        // Opening the Me tab syncs the profile; apply_status "0" means no certification has been
        // requested.
        waitFor("the profile", () -> "0".equals(UserPref.get().get(UserPref.KEY_APPLY_STATUS)));
        ActivityDetailActivity2 detail = start(ActivityDetailActivity2.class,
                intent(ActivityDetailActivity2.class).putExtra("id", "301"));
        // Commenting on activity "301" without certification leads to AuthTipsActivity.
        click(detail.findViewById(R.id.tv_detail_comment));
        AuthTipsActivity tips = start(AuthTipsActivity.class, nextStarted(detail));
        click(tips.findViewById(R.id.btn_actionbar_right));
        ApplyAuthActivity apply = start(ApplyAuthActivity.class, nextStarted(tips));
        type(apply, R.id.et_real_name, "张文");
        click(apply.findViewById(R.id.ly_id_select));
        // Picks the item at position 1 of the identity list shown in the AlertDialog.
        shown(AlertDialog.class).getListView().performItemClick(null, 1, 1);
        // The switch reveals the organization name and position fields.
        click(apply.findViewById(R.id.iv_switch_btn));
        type(apply, R.id.et_org_name, "青年书画院");
        type(apply, R.id.et_current_position, "研究员");
        type(apply, R.id.et_personal_intro, "国画作者");
        // The counter shows the introduction's length over its 200 limit; the four-character intro
        // gives 4/200.
        assertEquals("4/200", ((TextView) apply.findViewById(R.id.tv_input_count)).getText().toString());
        takePhoto(apply, apply.findViewById(R.id.iv_card_front));
        // The back of the card goes through the album path, covering the branch takePhoto skips.
        pickPicture(apply, apply.findViewById(R.id.iv_card_back), false);
        click(apply.findViewById(R.id.btn_actionbar_right));
        waitFor("the application", apply::isFinishing);
        // Submitting closes both the application and the tips screen and stores apply_status "1"
        // locally.
        assertTrue(tips.isFinishing());
        assertEquals("1", UserPref.get().get(UserPref.KEY_APPLY_STATUS));
        JsonObject me = call("v1/user/getpersonal", null).getAsJsonObject("data");
        assertEquals("1", me.get("apply_status").getAsString());
        assertEquals("张文 青年书画院 研究员 国画作者", me.get("name").getAsString() + " " + me.get("org_name").getAsString()
                + " " + me.get("position").getAsString() + " " + me.get("profile").getAsString());
        assertNotEquals("", me.get("card_back_url").getAsString());
    }

    @Test
    public void certificationFormRefusesWhatIsMissing() throws Exception {
        loginAs(USER_PHONE);
        main();
        ApplyAuthActivity apply = start(ApplyAuthActivity.class);
        View submit = apply.findViewById(R.id.btn_actionbar_right);
        click(submit);
        // Checks run one at a time: real name, then organization name while the switch is on, then
        // the front photo, then the back photo.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_real_name, "张文");
        click(apply.findViewById(R.id.iv_switch_btn));
        click(submit);
        assertEquals("请输入机构名称", ShadowToast.getTextOfLatestToast());
        // Switching organization off again drops the organization-name check, so the next refusal
        // is about the front photo.
        click(apply.findViewById(R.id.iv_switch_btn));
        click(submit);
        assertEquals("请上传证件正面照片", ShadowToast.getTextOfLatestToast());
        takePhoto(apply, apply.findViewById(R.id.iv_card_front));
        click(submit);
        assertEquals("请上传证件背面照片", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
    }

    @Test
    public void certificationShowsWhatTheServerHolds() throws Exception {
        loginAs(USER_PHONE);
        // The application is filed directly with the server, so what AuthInfoActivity shows can
        // only come from the server.
        call("v1/user/auth", "name=张文&is_org=1&org_name=青年书画院&position=研究员&profile=国画作者"
                + "&card_front=avatar_zhang&card_back=avatar_li");
        main();
        // Waits for the Me tab sync to bring apply_status "1" into UserPref before the screen
        // opens.
        waitFor("the profile", () -> "1".equals(UserPref.get().get(UserPref.KEY_APPLY_STATUS)));
        AuthInfoActivity info = start(AuthInfoActivity.class);
        String shown = texts(info.getWindow().getDecorView());
        for (String text : new String[]{"认证信息（审核中）", "张文", "艺术家", "青年书画院", "研究员", "国画作者"}) {
            assertTrue(text, shown.contains(text));
        }
        String image = "http://localhost:8089/v1/image/getimg?imgid=";
        // The DraweeView controller's string form includes the requested image URL, which must end
        // with each card's image id.
        assertTrue(((DraweeView<?>) info.findViewById(R.id.iv_card_front)).getController().toString()
                .contains(image + "avatar_zhang"));
        assertTrue(((DraweeView<?>) info.findViewById(R.id.iv_card_back)).getController().toString()
                .contains(image + "avatar_li"));
    }

    // ------------------------------ helpers ------------------------------

    private static void click(View view) {
        // idle runs everything posted to the main looper, including work the click posted, before
        // the test goes on.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText does not idle the looper; no click follows it here.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Moves the Rx clock on and lets its work reach the main thread. */
    private void tick(int seconds) {
        // TestScheduler runs the due actions on the calling thread; idle then delivers whatever
        // they posted to the main thread.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen, on the Me tab. */
    /** The main screen on its Me tab, once the tab has synced a signed-in user's profile. */
    private static WCMainActivity main() {
        // Taps the Me tab after launch so its views and profile sync are in place.
        WCMainActivity main = start(WCMainActivity.class);
        click(main.findViewById(R.id.view_home_tab_me));
        if (SessionPref.get().isLogin()) {
            // A non-empty stored username shows the Me tab's profile request has come back.
            waitFor("the Me tab's profile", () -> !UserPref.get().get(UserPref.KEY_USERNAME).isEmpty());
        }
        return main;
    }

    /** Me tab -> profile row -> the login prompt -> LoginActivity, as a signed-out user gets there. */
    private static LoginActivity openLogin(WCMainActivity main) {
        click(main.findViewById(R.id.rl_myInfo));
        // A signed-out user tapping the profile row gets NoLoginDialog; its submit button sends
        // the intent for LoginActivity.
        click(shown(NoLoginDialog.class).findViewById(R.id.btn_submit));
        return start(LoginActivity.class, nextStarted(main));
    }

    private static SettingActivity openSettings(WCMainActivity main) {
        click(main.findViewById(R.id.tv_setting));
        return start(SettingActivity.class, nextStarted(main));
    }

    /** The main screen started afresh, on a cleared task. */
    private static void assertRestartsMain(Intent intent) {
        // Masks the flags so the check passes whatever other flags the intent also carries.
        assertEquals(WCMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type, or null when none is attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        // Keeps the last match that is still showing, so the newest dialog wins; null when none is
        // shown, which is what waitFor at the forced logout polls for.
        T last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                last = type.cast(dialog);
            }
        }
        return last;
    }

    /** Registers a new account on the stand-in and hands its session to the app. */
    private void signUp(String phone) throws Exception {
        // Requests a type "1" code first, so the server has a code for the register call to use.
        call("v1/user/sms", "mob_number=" + phone + "&type=1");
        SessionPref.get().setSessionId(call("v1/user/register", "mob_number=" + phone + "&password=" + PASSWORD_MD5
                + "&sms=" + server.smsCode(phone, "1")).getAsJsonObject("data").get("session_id").getAsString());
    }

    /** The session user's interest tags, as the stand-in marks them. */
    private static Set<String> myTags() throws Exception {
        Set<String> ids = new TreeSet<>();
        // gettags returns groups that each hold tags; a tag whose state is "1" is one the user
        // chose.
        call("v1/user/gettags", null).getAsJsonArray("data").forEach(group -> group.getAsJsonObject()
                .getAsJsonArray("tags").forEach(tag -> {
                    if ("1".equals(tag.getAsJsonObject().get("state").getAsString())) {
                        ids.add(tag.getAsJsonObject().get("id").getAsString());
                    }
                }));
        // A TreeSet is sorted and has no duplicates, so it equals the expected set whatever order
        // the server sends.
        return ids;
    }

    /** Waits for the activity to start one for a result, passing over those started without. */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity) {
        // A one-element array lets the lambda store the match, since it cannot assign a local
        // variable.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor("an activity started for a result", () -> {
            next[0] = shadowOf(activity).getNextStartedActivityForResult();
            // Entries started without a result have requestCode -1; they are taken and skipped,
            // and polling continues until a real request appears.
            return next[0] != null && next[0].requestCode != -1;
        });
        return next[0];
    }

    private static void takePhoto(Activity activity, View picture) throws Exception {
        pickPicture(activity, picture, true);
    }

    /**
     * Taps the picture view, grants the camera, picks "拍照" or "从相册选择" and answers the intent
     * the app sends with a photo: written where the camera was asked to, or handed back as the
     * album's pick.
     */
    private static void pickPicture(Activity activity, View picture, boolean camera) throws Exception {
        // Granting these permissions first lets the app's permission check pass, so the image
        // choice dialog appears.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(picture);
        click(shown(SelectImageDialog.class).findViewById(camera ? R.id.tv_take_photo : R.id.tv_pick_album));
        ShadowActivity.IntentForResult request = startedForResult(activity);
        // For the camera, the photo goes to the path the app passed in EXTRA_OUTPUT; for the
        // album, a new temporary file is used.
        File photo = camera ? new File(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
                : File.createTempFile("album", ".jpg");
        // Writes a few bytes so the file exists and is not empty when the app reads it.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // The camera result carries no data because the app reads the file it named; the album
        // result returns the file's URI.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                camera ? null : new Intent().setData(Uri.fromFile(photo)));
        // Runs the app's handling of the result before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
