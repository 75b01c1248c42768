/*
 * Robolectric tests that drive the Me tab of the main screen as a user would: they tap views, idle
 * the main looper, and check both the widgets and the server's data, which they read with call().
 * meTab walks from the splash into the main screen and selects the Me tab. meTabAs logs in first
 * and then waits until the header shows the expected name. To move from one screen to the next, a
 * test takes the intent the previous activity started and starts that class with it. The clock
 * field becomes RxJava's computation scheduler only in tests that install it, and resetRx undoes
 * this after every test.
 */
package com.quavozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.ui.activity.AboutUsActivity;
import com.quavozo.android.ui.activity.ActivityDetailActivity2;
import com.quavozo.android.ui.activity.BindPhoneActivity;
import com.quavozo.android.ui.activity.ChangePwdActivity;
import com.quavozo.android.ui.activity.ExhibitDetailActivity;
import com.quavozo.android.ui.activity.FeedbackActivity;
import com.quavozo.android.ui.activity.LikeExhibitListActivity;
import com.quavozo.android.ui.activity.LoginActivity;
import com.quavozo.android.ui.activity.MyActivityListActivity;
import com.quavozo.android.ui.activity.MyHobbyActivity;
import com.quavozo.android.ui.activity.MyInfoActivity;
import com.quavozo.android.ui.activity.NewProductActivity;
import com.quavozo.android.ui.activity.PortraitActivity;
import com.quavozo.android.ui.activity.PublishActivity;
import com.quavozo.android.ui.activity.SignInfoActivity;
import com.quavozo.android.ui.activity.SplashActivity;
import com.quavozo.android.ui.activity.SupplyDemandActivity;
import com.quavozo.android.ui.activity.WCMainActivity;
import com.quavozo.android.ui.dialog.NoLoginDialog;
import com.quavozo.android.ui.dialog.ShareDialog;
import com.quavozo.android.ui.dialog.WCOneButtonDialog;
import com.quavozo.android.ui.widget.canrefresh.CanRefreshLayout;
import com.quavozo.android.utils.SPUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab: header, sharing, profile, phone and password, my lists, tags, feedback, about. */
public class MeTest extends AppTestCase {

    /**
     * Virtual time for the Rx computation scheduler. It moves only when advanceTimeBy is called,
     * so button throttles and countdowns stand still until a test advances it.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetRx() {
        // Clears any scheduler handler a test installed. Without this, later tests in the same JVM
        // would still run their computation work on this test's frozen clock.
        RxJavaPlugins.reset();
    }

    /** The app started as a user starts it (splash, skipped), on its Me tab. */
    private static WCMainActivity meTab() {
        // Written before the splash is created, so the agreement value is already stored when any
        // screen starts.
        new SPUtil(RuntimeEnvironment.getApplication(), "is_first").putString("is_agree", "agree");
        SplashActivity splash = start(SplashActivity.class);
        splash.findViewById(R.id.tv_skip).performClick();
        // The main screen gets the exact intent the splash started after the skip tap, so it also
        // receives that intent's extras.
        WCMainActivity main = start(WCMainActivity.class, nextStarted(splash));
        main.findViewById(R.id.view_home_tab_me).performClick();
        // Runs the work the tab click posted, so callers read the Me tab's views in their settled
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Logged in as a demo user, on the Me tab once it shows the user's name. */
    private static WCMainActivity meTabAs(String phone, String name) throws Exception {
        loginAs(phone);
        WCMainActivity main = meTab();
        // The header fills in after the profile request answers. Polling avoids reading the guest
        // text that is shown before that.
        waitFor("the profile", () -> name.equals(text(main, R.id.tv_user_name)));
        return main;
    }

    /** The user grants the permissions. */
    private static void allow(String... permissions) {
        // Grants at application level, so every screen's later permission check already sees these
        // as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The session user's profile as the stand-in holds it. */
    private static JsonObject profile() throws Exception {
        // Reads the profile straight from the server, so tests check what was stored and not only
        // what a screen displays.
        return call("v1/user/getpersonal", null).getAsJsonObject("data");
    }

    /** The answer of a password login on the stand-in. */
    private static String login(String phone, String passwordMd5) throws Exception {
        // Returns the server's ret code as text. For example, after a phone change the old number
        // gives "404" and the new one gives "200".
        return call("v1/user/login", "mob_number=" + phone + "&password=" + passwordMd5).get("ret").getAsString();
    }

    /** Confirms the "done, log in again" dialog once it shows. */
    private static void confirmDone() {
        // The dialog opens only after the server has answered the submit, so the test waits for it
        // before tapping its single button.
        waitFor("the done dialog", () -> ShadowDialog.getLatestDialog() instanceof WCOneButtonDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Fails with ClassCastException if the id is not a TextView, and with NullPointerException
        // if the layout lacks the id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs the handlers and dialogs the click posted, so the caller
        // sees their effect at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No idle here: setText fires text watchers immediately, and anything they post waits for the
     * next tap or idle.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The class of the screen the activity started next. */
    private static Class<?> opened(Activity from) throws ClassNotFoundException {
        // Turns the component class name of the next started intent into a Class, so tests can
        // compare it with a class literal.
        return Class.forName(nextStarted(from).getComponent().getClassName());
    }

    /** The screen the tap on the view opened. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        tap(from, id);
        Intent next = nextStarted(from);
        // Fails before anything starts if the tap opened a different screen.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Starting from the captured intent carries its extras into the new screen.
        return start(type, next);
    }

    @Test
    public void headerAndRowsFollowTheUser() throws Exception {
        // Guest first, since nothing in this test has logged in yet.
        WCMainActivity guest = meTab();
        assertEquals("未登录", text(guest, R.id.tv_user_name));
        tap(guest, R.id.tv_my_activity);
        // For a guest, this row shows the login prompt dialog instead of opening a screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoLoginDialog);

        // The organisation account reuses the same row ids, but its header gains the organisation
        // line and the rows open other screens.
        WCMainActivity main = meTabAs(ORG_PHONE, "李经理");
        assertEquals("青禾文创科技有限公司", text(main, R.id.tv_user_org));
        // Fresco names the image request in the controller's description
        String avatar = profile().get("avatar_url_s").getAsString();
        // The trailing comma in the match stops the avatar URL from also matching a longer URL
        // that merely begins with it.
        assertTrue(String.valueOf(((SimpleDraweeView) main.findViewById(R.id.civ_face)).getController()).contains("uri=" + avatar + ","));
        // The badge is identified by the resource id its drawable was created from. The test waits
        // because the unread state may arrive after the name.
        waitFor("the badge", () -> shadowOf(((ImageView) main.findViewById(R.id.iv_new_msg)).getDrawable())
                .getCreatedFromResId() == R.mipmap.msg_new);
        // This is the row that showed the login prompt for the guest. Here it reads differently
        // and opens PublishActivity, and the next two rows open SupplyDemandActivity and
        // NewProductActivity.
        assertEquals("发布活动", text(main, R.id.tv_my_activity));
        tap(main, R.id.tv_my_activity);
        assertEquals(PublishActivity.class, opened(main));
        tap(main, R.id.tv_my_like_exhibition);
        assertEquals(SupplyDemandActivity.class, opened(main));
        tap(main, R.id.tv_my_hobby);
        assertEquals(NewProductActivity.class, opened(main));
    }

    @Test
    public void shareAppOffersTheServersShareTexts() throws Exception {
        WCMainActivity main = meTabAs(USER_PHONE, "张小文");
        JsonObject share = call("v1/user/appshare", null).getAsJsonObject("data");
        // Waits until the app's share site URL equals the one the server returns, so the share the
        // dialog starts uses the server's values.
        waitFor("the share texts", () -> share.get("url").getAsString().equals(WenChuangApp.getApp().getShareAppSiteUrl()));
        tap(main, R.id.tv_share_app);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_share_wechat).performClick();
        // Read from the application's list of started activities, which includes starts made from
        // the dialog's context.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cn.sharesdk.onekeyshare.ShareChooserActivity", chooser.getComponent().getClassName());
        // No toast was shown anywhere in the share flow.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileEditSavesNameBirthdayAndAvatar() throws Exception {
        WCMainActivity main = meTabAs(USER_PHONE, "张小文");
        MyInfoActivity info = open(main, R.id.rl_myInfo, MyInfoActivity.class);
        // The stored birthday is shown without zero padding, while the server fields checked later
        // are padded.
        assertEquals("1992-6-18", text(info, R.id.tv_birthday));
        // Saving stays disabled until something on the screen changes.
        assertFalse(info.findViewById(R.id.btn_actionbar_right).isEnabled());
        tap(info, R.id.tv_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (1990, 4, 7) is 7 May 1990. After the save, the
        // server fields read 1990-05-07.
        picker.updateDate(1990, 4, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // a new birthday alone enables saving
        assertTrue(info.findViewById(R.id.btn_actionbar_right).isEnabled());
        type(info, R.id.et_name, "张大文");
        // Camera and storage are granted before the avatar tap, so the tap goes straight to the
        // photo choice dialog.
        allow(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(info, R.id.iv_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_album).performClick();
        // Choosing the album starts an activity for result. The test answers it with a real JPEG
        // file URI, the way a gallery would.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        tap(info, R.id.btn_actionbar_right);
        // The screen finishes once the save request answers, so polling isFinishing waits for the
        // server.
        waitFor("the save", info::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject me = profile();
        assertEquals("张大文", me.get("username").getAsString());
        // The server keeps the birthday in three fields. Joined with dashes, they must equal the
        // picked date.
        assertEquals("1990-05-07", me.get("bod_year").getAsString() + "-" + me.get("bod_month").getAsString() + "-" + me.get("bod_day").getAsString());
        // The test checks only that the avatar key changed from the seeded one, not what the new
        // value is.
        assertNotEquals("avatar_zhang", me.get("avatar").getAsString());
        // After the edit, the Me tab's header shows the new name without a restart.
        waitFor("the new name on the Me tab", () -> "张大文".equals(text(main, R.id.tv_user_name)));
    }

    @Test
    public void newAccountWithoutBirthdayCanChangeItsName() throws Exception {
        // The SMS request makes the server issue a code, and smsCode reads that code back for the
        // register call.
        call("v1/user/sms", "mob_number=13900000008&type=1");
        call("v1/user/register", "mob_number=13900000008&password=" + PASSWORD_MD5 + "&sms=" + server.smsCode("13900000008", "1"));
        // A freshly registered account shows a default user name, which meTabAs waits for.
        WCMainActivity main = meTabAs("13900000008", "用户0008");
        MyInfoActivity info = open(main, R.id.rl_myInfo, MyInfoActivity.class);
        // An account with no birthday shows the all-zero date.
        assertEquals("0000-00-00", text(info, R.id.tv_birthday));
        tap(info, R.id.tv_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // With no birthday stored, the picker opens on the current year rather than year zero.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), picker.getDatePicker().getYear());
        // Dismissed without a choice, so only the name changes. Saving must still succeed while
        // the birthday is unset.
        picker.dismiss();
        type(info, R.id.et_name, "小文");
        tap(info, R.id.btn_actionbar_right);
        waitFor("the save", info::isFinishing);
        assertEquals("小文", profile().get("username").getAsString());
    }

    @Test
    public void newPhoneNeedsAFreeNumberAndItsCodeThenForcesLoginWithIt() throws Exception {
        WCMainActivity main = meTabAs(USER_PHONE, "张小文");
        MyInfoActivity info = open(main, R.id.rl_myInfo, MyInfoActivity.class);
        // Installed before BindPhoneActivity is created, so its countdown and submit throttle are
        // built on the virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        BindPhoneActivity bind = open(info, R.id.tv_bind_phone, BindPhoneActivity.class);
        assertEquals("当前绑定手机号：" + USER_PHONE, text(bind, R.id.tv_current_phone));
        type(bind, R.id.et_phone_num, USER_PHONE);
        tap(bind, R.id.tv_get_captcha);
        // The same number is refused on the phone itself, with a message dialog, before any code
        // is sent.
        assertEquals("新手机号与当前手机号相同", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        type(bind, R.id.et_phone_num, ORG_PHONE);
        type(bind, R.id.et_captcha, "123456");
        // ORG_PHONE already belongs to another account, and the server's refusal appears as a
        // toast.
        submitLater(bind);
        waitFor("the refusal", () -> "该手机号已被其他账号使用".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.et_phone_num, "13900000009");
        submitLater(bind);
        // A free number with a made-up code passes the number check but fails on the code.
        waitFor("the refusal", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // Moves the virtual clock past the throttle window left by the last submit, so the send
        // tap is not swallowed.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        tap(bind, R.id.tv_get_captcha);
        // The code exists only after the server has received the send request for this number.
        waitFor("the code", () -> server.smsCode("13900000009", "4") != null);
        // The send button stays disabled while the countdown runs. The clock is not advanced after
        // this, so the countdown cannot end.
        waitFor("the countdown", () -> !bind.findViewById(R.id.tv_get_captcha).isEnabled());
        type(bind, R.id.et_captcha, server.smsCode("13900000009", "4"));
        // typing the code while the countdown runs leaves the send button off
        assertFalse(bind.findViewById(R.id.tv_get_captcha).isEnabled());
        submitLater(bind);
        confirmDone();
        // A successful change clears the session, closes the bind screen, and makes the main
        // screen open LoginActivity.
        assertFalse(SessionPref.get().isLogin());
        assertTrue(bind.isFinishing());
        assertEquals(LoginActivity.class, opened(main));
        // The old number no longer logs in, while the new one works with the unchanged password.
        assertEquals("404", login(USER_PHONE, PASSWORD_MD5));
        assertEquals("200", login("13900000009", PASSWORD_MD5));
    }

    /** The submit button takes one tap in two seconds: the next tap comes later. */
    private void submitLater(Activity screen) {
        // Works only after a test has installed clock as the computation scheduler. Otherwise
        // advancing it changes nothing the screen sees.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        tap(screen, R.id.tv_submit);
    }

    @Test
    public void newPasswordNeedsSixCharactersAndTheCodeThenForcesLogin() throws Exception {
        WCMainActivity main = meTabAs(USER_PHONE, "张小文");
        MyInfoActivity info = open(main, R.id.rl_myInfo, MyInfoActivity.class);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ChangePwdActivity change = open(info, R.id.imgv_change_pwd, ChangePwdActivity.class);
        assertEquals(USER_PHONE, text(change, R.id.tv_phone_num));
        // A made-up code, so the later submit that passes the length check is refused by the
        // server.
        type(change, R.id.et_captcha, "000000");
        type(change, R.id.et_new_psw, "12345");
        submitLater(change);
        // The length check runs on the phone with no request, so its inline error can be read
        // right after the tap.
        assertEquals("密码须为6-16位", text(change, R.id.tv_psw_error));
        type(change, R.id.et_new_psw, "654321");
        submitLater(change);
        waitFor("the refusal", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        tap(change, R.id.tv_get_captcha);
        waitFor("the code", () -> server.smsCode(USER_PHONE, "2") != null);
        type(change, R.id.et_captcha, server.smsCode(USER_PHONE, "2"));
        submitLater(change);
        confirmDone();
        assertFalse(SessionPref.get().isLogin());
        assertEquals(LoginActivity.class, opened(main));
        // The old password is now refused with "400", and only the new password hash logs in.
        assertEquals("400", login(USER_PHONE, PASSWORD_MD5));
        assertEquals("200", login(USER_PHONE, "c33367701511b4f6020ec61ded352059"));
    }

    @Test
    public void myActivitiesListTheSignUpsAndOpenTheSignUpThenTheActivity() throws Exception {
        loginAs(USER_PHONE);
        // Signs up for activity 305 on the server before the screen opens, so the list holds
        // exactly one entry.
        call("v1/activity/commit", "aid=305");
        WCMainActivity main = meTab();
        MyActivityListActivity list = open(main, R.id.tv_my_activity, MyActivityListActivity.class);
        ListView items = list.findViewById(R.id.can_content_view);
        waitFor("my sign-ups", () -> items.getCount() == 1);
        // Fires the list's item listener for position 0 without a real row view, as a tap on the
        // first row.
        items.performItemClick(null, 0, 0);
        SignInfoActivity sign = start(SignInfoActivity.class, nextStarted(list));
        assertEquals("艺术银行藏品鉴赏会", text(sign, R.id.tv_activity_title));
        assertEquals("张小文", text(sign, R.id.tv_user_name));
        tap(sign, R.id.tv_see_activity_detail);
        Intent detail = nextStarted(sign);
        assertEquals(ActivityDetailActivity2.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the activity id as a string extra.
        assertEquals("305", detail.getStringExtra("id"));
    }

    @Test
    public void likedExhibitionsComeTenAPageAndOpenTheirScreens() throws Exception {
        loginAs(USER_PHONE);
        // Eleven likes, one more than a page of ten, so the second page holds exactly one item.
        for (int id = 201; id <= 211; id++) {
            call("v1/exhibition/like", "id=" + id);
        }
        WCMainActivity main = meTab();
        LikeExhibitListActivity list = open(main, R.id.tv_my_like_exhibition, LikeExhibitListActivity.class);
        ListView items = list.findViewById(R.id.can_content_view);
        waitFor("the first page", () -> items.getCount() == 10);
        items.performItemClick(null, 0, 0);
        Intent newest = nextStarted(list);
        assertEquals(PortraitActivity.class.getName(), newest.getComponent().getClassName());
        // Likes are listed newest first: 211 was liked last and comes first. That item opens
        // PortraitActivity, while the item at position 2 opens ExhibitDetailActivity.
        assertEquals("211", newest.getStringExtra("id"));
        items.performItemClick(null, 2, 0);
        assertEquals(ExhibitDetailActivity.class, opened(list));
        CanRefreshLayout refresh = list.findViewById(R.id.crl_container);
        pullUp(items, refresh);
        // The first pull loads the eleventh like.
        waitFor("the last page", () -> items.getCount() == 11);
        pullUp(items, refresh);
        shadowOf(Looper.getMainLooper()).idle();
        // A pull after the last page adds nothing, so the count stays at 11.
        assertEquals(11, items.getCount());
    }

    @Test
    public void chosenTagsAreSavedAndShownCheckedNextTime() throws Exception {
        loginAs(USER_PHONE);
        WCMainActivity main = meTab();
        MyHobbyActivity hobby = open(main, R.id.tv_my_hobby, MyHobbyActivity.class);
        waitFor("the tags", () -> texts(hobby.findViewById(R.id.rv_hobby)).contains("创意设计"));
        // The server's seeded tags for this user start with exactly one of the two checked.
        assertTrue(tagBox(hobby, "创意设计").isChecked());
        assertFalse(tagBox(hobby, "文化旅游").isChecked());
        // Each click flips a box, so the two states swap before saving.
        tagBox(hobby, "创意设计").performClick();
        tagBox(hobby, "文化旅游").performClick();
        tap(hobby, R.id.btn_actionbar_right);
        waitFor("the save", hobby::isFinishing);
        // A new screen instance, so the states it shows come from the save and not from the old
        // screen's views.
        MyHobbyActivity again = open(main, R.id.tv_my_hobby, MyHobbyActivity.class);
        waitFor("the tags", () -> texts(again.findViewById(R.id.rv_hobby)).contains("文化旅游"));
        assertFalse(tagBox(again, "创意设计").isChecked());
        assertTrue(tagBox(again, "文化旅游").isChecked());
    }

    private static CheckBox tagBox(Activity hobby, String name) {
        RecyclerView tags = hobby.findViewById(R.id.rv_hobby);
        // Only children attached to the RecyclerView are searched, so a tag scrolled out of view
        // is not found.
        for (int i = 0; i < tags.getChildCount(); i++) {
            CheckBox box = tags.getChildAt(i).findViewById(R.id.iv_select);
            if (box != null && name.equals(box.getText().toString())) {
                return box;
            }
        }
        // Fails with the tag's name when no attached row shows it.
        throw new AssertionError(name);
    }

    @Test
    public void feedbackNeedsTextUpTo200CharactersAndGoesWithThePickedPicture() throws Exception {
        loginAs(USER_PHONE);
        WCMainActivity main = meTab();
        FeedbackActivity feedback = open(main, R.id.tv_feedback, FeedbackActivity.class);
        EditText content = feedback.findViewById(R.id.et_feedback_content);
        // Whitespace alone counts as empty content.
        content.setText("   ");
        tap(feedback, R.id.send);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // new char[200] holds 200 null chars, and the replace turns them into 200 copies of one
        // character, exactly the limit.
        content.setText(new String(new char[200]).replace('\0', '好'));
        content.setSelection(200);
        // Appending one more character at the end triggers the limit toast. The counter stays at
        // 200/200, which shows the extra character was not kept.
        content.getText().append('多');
        assertEquals("超过最大输入200字", ShadowToast.getTextOfLatestToast());
        assertEquals("200/200", text(feedback, R.id.text_size));
        allow(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView pictures = feedback.findViewById(R.id.rv_pic);
        // The first cell of the picture grid opens the multi-image selector.
        pictures.getChildAt(0).findViewById(R.id.fk_pic).performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>(Collections.singletonList(picture().getPath()));
        // The selector's result carries the chosen file paths under "select_result".
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        shadowOf(Looper.getMainLooper()).idle();
        // After one picture is picked, the grid adapter reports a single item.
        assertEquals(1, pictures.getAdapter().getItemCount());
        tap(feedback, R.id.send);
        waitFor("the answer", feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsCallsTheServiceOnceCallsAreAllowed() {
        WCMainActivity main = meTab();
        AboutUsActivity about = open(main, R.id.tv_about, AboutUsActivity.class);
        TextView phone = about.findViewById(R.id.tv_phone);
        ClickableSpan link = ((Spanned) phone.getText()).getSpans(0, phone.length(), ClickableSpan.class)[0];
        // Without the permission, the first click only requests CALL_PHONE and starts no call.
        link.onClick(phone);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(about).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_CALL, nextStarted(about).getAction());
        allow(Manifest.permission.CALL_PHONE);
        // Once the permission is granted, the same link starts an ACTION_CALL intent.
        link.onClick(phone);
        assertEquals(Intent.ACTION_CALL, nextStarted(about).getAction());
    }

    /** The finger drags the list's end up past the load-more threshold. */
    private static void pullUp(ListView items, CanRefreshLayout refresh) {
        // Selecting the last row puts the list at its end before the drag, so the pull happens
        // there.
        items.setSelection(items.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Each pair is an action and a y position at x = 100. The finger goes down at 400 and
        // moves to 300, then 100, where it lifts: a drag of 300 pixels upward.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_UP, 100}}) {
            // MotionEvent.obtain takes down time, event time, action, x, y and meta state. Every
            // event here uses time 0.
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
        }
    }

    /** A small picture file, as the gallery would hand over. */
    private static File picture() throws Exception {
        // Every call overwrites the same cache file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.jpg");
        // Writes a 64×48 black JPEG through the JDK's ImageIO, so the screens receive a file that
        // decodes as a real image.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }
}
