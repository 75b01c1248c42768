/*
 * Drives the publish forms of a company member (ORG_PHONE) under Robolectric, then checks each
 * result through the server's own list endpoints instead of through the UI. Each test fills fields
 * with type, attaches PHOTO through takePhoto, taps publish and waits until the form finishes. It
 * then looks the new record up with listed and compares its image bytes against PHOTO with image.
 * The click helper idles the main looper after each tap, so the dialogs, toasts and started
 * intents it causes exist before the next assertion reads them. pickTime depends on the latest
 * dialog's number pickers being in month, day, hour, minute order.
 */
package com.quavozo.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavozo.android.ui.activity.NewProductActivity;
import com.quavozo.android.ui.activity.PublishActivity;
import com.quavozo.android.ui.activity.SupplyDemandActivity;
import com.quavozo.android.ui.activity.UserAdressSelectActivity;
import com.quavozo.android.ui.activity.WCMainActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing as a company member: activities, new products, supply and demand. */
public class PublishTest extends AppTestCase {

    /**
     * Arbitrary bytes used as the photo. Each test that publishes downloads the record's image and
     * expects exactly these bytes back.
     */
    private static final byte[] PHOTO = "cover photo".getBytes(StandardCharsets.UTF_8);

    /**
     * Sets the text directly, so no key events or input filters run; the brief-limit test
     * dispatches real key events for that reason.
     */
    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void click(View view) {
        // Unlike a bare performClick, this also runs everything the click posted to the main
        // thread before returning.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the time picker from the row, moves its wheels to the time (minutes) and confirms. */
    private static void pickTime(View row, Calendar time) {
        // Tapping the row opens the picker dialog, which wheels reads back as ShadowDialog's
        // latest dialog.
        click(row);
        List<NumberPicker> wheels = wheels(ShadowDialog.getLatestDialog());
        // Calendar.MONTH counts from 0, so March gives 2 and the wheel is set to 3. The array
        // order must match the wheel order, because values[i] goes to wheels.get(i).
        int[] values = {time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH), time.get(Calendar.HOUR_OF_DAY),
                time.get(Calendar.MINUTE)};
        for (int i = 0; i < values.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            // NumberPicker.setValue does not notify its OnValueChangeListener, so the listener is
            // called by hand with the old and new value, as a user's scroll would do.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
        // Confirms by finding the button labelled with that text in the dialog's view tree.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    /** Minutes ahead: the pickers have no year wheel, so the times stay close to now. */
    private static Calendar inMinutes(int minutes) {
        Calendar time = Calendar.getInstance();
        // Calendar.add carries over into the hour and day, so 10:59 plus 2 gives 11:01. The
        // seconds of now remain, but the pickers only take whole minutes.
        time.add(Calendar.MINUTE, minutes);
        return time;
    }

    /** The first item of the stand-in's list with that title. */
    private static JsonObject listed(String path, String title) throws Exception {
        // Sends the path through call with no body and walks data.list. The first title match
        // wins, and null means no match, which the demand test relies on.
        for (JsonElement item : call(path, null).getAsJsonObject("data").getAsJsonArray("list")) {
            if (item.getAsJsonObject().get("title").getAsString().equals(title)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static byte[] image(JsonObject item) throws Exception {
        // Reads the medium image from the URL in the item's img_url_m field; readAllBytes needs
        // Java 9 or later.
        try (InputStream in = new URL(item.get("img_url_m").getAsString()).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void memberPublishesAnActivityWithItsCover() throws Exception {
        WCMainActivity main = mainAs(ORG_PHONE);
        // These two clicks do not idle the looper; nextStarted reads the intent that the second
        // click queued.
        main.findViewById(R.id.view_home_tab_activity).performClick();
        main.findViewById(R.id.menu2_right).performClick();
        PublishActivity publish = start(PublishActivity.class, nextStarted(main));
        // Start two minutes ahead and end four minutes ahead keeps both times in the future and
        // the end after the start, which passes the time checks the next test exercises.
        pickTime(publish.findViewById(R.id.tv_choose_time), inMinutes(2));
        pickTime(publish.findViewById(R.id.tv_choose_time_end), inMinutes(4));
        type(publish, R.id.edt_activity_style, "青瓷新品沙龙");
        type(publish, R.id.edt_activity_brief, "窑厂匠人讲青瓷");
        type(publish, R.id.edt_schedule, "14:00 签到");
        ((Spinner) publish.findViewById(R.id.sp_way)).setSelection(2);
        click(publish.findViewById(R.id.tv_address_point));
        // The address screen is only checked as being started and is never run. The address is
        // typed into the field instead.
        assertEquals(UserAdressSelectActivity.class.getName(), nextStarted(publish).getComponent().getClassName());
        type(publish, R.id.edt_address, "创意大道 8 号");
        takePhoto(publish, publish.findViewById(R.id.iv_pic_front), PHOTO);
        click(publish.findViewById(R.id.tv_publish));
        // Polls until the form closes itself, which happens only after the server has accepted the
        // submission.
        waitFor("the activity to be published", publish::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The listing is asked for type=3 and must hold the new activity with the typed address
        // and the uploaded cover.
        JsonObject listed = listed("v1/activity/list?page=1&limit=10&type=3", "青瓷新品沙龙");
        assertEquals("创意大道 8 号", listed.get("address").getAsString());
        assertArrayEquals(PHOTO, image(listed));
    }

    @Test
    public void activityTimesAreCheckedBeforeAnythingIsSent() throws Exception {
        loginAs(ORG_PHONE);
        PublishActivity publish = start(PublishActivity.class);
        View start = publish.findViewById(R.id.tv_choose_time);
        View end = publish.findViewById(R.id.tv_choose_time_end);
        // With nothing chosen, publishing stops first on the missing start time, so the start
        // check runs before any other field check.
        click(publish.findViewById(R.id.tv_publish));
        assertEquals("请选择活动开始时间", ShadowToast.getTextOfLatestToast());
        // the picker opens at the present moment; confirmed a moment later, that time has passed
        click(start);
        // The picker opens on the current time. Waiting 5 ms makes that time lie in the past when
        // it is confirmed, so the pick is rejected.
        Thread.sleep(5);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("不能小于当前时间", ShadowToast.getTextOfLatestToast());
        // A rejected pick leaves the row empty rather than showing the refused time.
        assertEquals("", ((TextView) start).getText().toString());

        pickTime(start, inMinutes(4));
        click(publish.findViewById(R.id.tv_publish));
        assertEquals("请选择活动结束时间", ShadowToast.getTextOfLatestToast());
        // An end two minutes ahead is earlier than the start four minutes ahead, so the picker
        // rejects it when it is confirmed.
        pickTime(end, inMinutes(2));
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        // Because the end row stayed empty, publishing still stops on the end-time check.
        click(publish.findViewById(R.id.tv_publish));
        assertEquals("结束时间不能大于开始时间", ShadowToast.getTextOfLatestToast());
        pickTime(end, inMinutes(6));
        // With valid times, the next rule is the empty theme field. The form has not finished, so
        // nothing was submitted.
        click(publish.findViewById(R.id.tv_publish));
        assertEquals("活动主题不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aBriefTypedPastItsLimitStopsAtTheLimitWithTheCursorAtItsEnd() throws Exception {
        loginAs(ORG_PHONE);
        PublishActivity publish = start(PublishActivity.class);
        EditText brief = publish.findViewById(R.id.edt_activity_brief);
        // 200 characters is exactly the limit, and the cursor is placed after the last one.
        String full = "瓷".repeat(200);
        brief.setText(full);
        brief.setSelection(200);
        // A real key press goes through the field's input filtering, unlike setText. The typed
        // character is refused, the text and cursor stay at 200, and a toast reports the limit.
        brief.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        brief.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertEquals(full, brief.getText().toString());
        assertEquals(200, brief.getSelectionEnd());
        assertEquals("超过最大输入200字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberSubmitsANewProductFromTheMeTab() throws Exception {
        WCMainActivity main = mainAs(ORG_PHONE);
        click(main.findViewById(R.id.view_home_tab_me));
        // For this member, the me-tab row carries the publish-product label and opens the product
        // form.
        assertEquals("发布产品", ((TextView) main.findViewById(R.id.tv_my_hobby)).getText().toString());
        click(main.findViewById(R.id.tv_my_hobby));
        NewProductActivity product = start(NewProductActivity.class, nextStarted(main));
        type(product, R.id.edt_pro_name, "青瓷茶具");
        type(product, R.id.et_pro_info, "手工青瓷茶具一套");
        type(product, R.id.edt_com_info, "百年窑厂");
        ((Spinner) product.findViewById(R.id.sp_class)).setSelection(1);
        // Every text field is filled but there is no picture yet, so the image check is the one
        // that stops this submission.
        click(product.findViewById(R.id.tv_publish));
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
        takePhoto(product, product.findViewById(R.id.iv_card_front), PHOTO);
        click(product.findViewById(R.id.tv_publish));
        waitFor("the product to be submitted", product::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JsonObject listed = listed("v1/industry/list?page=1&limit=10&type=2", "青瓷茶具");
        // The company info typed into the form shows up inside the share content of the listed
        // product.
        assertTrue(listed.get("share").getAsJsonObject().get("content").getAsString().contains("百年窑厂"));
        assertArrayEquals(PHOTO, image(listed));
    }

    @Test
    public void demandShowsInTheDemandListOnly() throws Exception {
        WCMainActivity main = mainAs(ORG_PHONE);
        click(main.findViewById(R.id.view_home_tab_me));
        click(main.findViewById(R.id.tv_my_like_exhibition));
        SupplyDemandActivity form = start(SupplyDemandActivity.class, nextStarted(main));
        // On an empty form, the company name is the first field checked.
        click(form.findViewById(R.id.tv_pulish));
        assertEquals("企业名称不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edt_pro_name, "青禾文创");
        type(form, R.id.edt_pro_brief, "求购青瓷伴手礼");
        type(form, R.id.edt_username, "李经理");
        type(form, R.id.edt_user_phone, "13800000009");
        // Marks the entry as a demand before it is submitted.
        click(form.findViewById(R.id.rb_demand));
        takePhoto(form, form.findViewById(R.id.iv_card_front), PHOTO);
        click(form.findViewById(R.id.tv_pulish));
        waitFor("the demand to be published", form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The entry appears in the type=109 listing with its contact name and image.
        JsonObject listed = listed("v1/exhibition/listcy?type=109&page=1&limit=10", "青禾文创");
        assertEquals("李经理", listed.get("username").getAsString());
        assertArrayEquals(PHOTO, image(listed));
        // The same title is absent from the type=107 listing, so listed returns null there.
        assertEquals(null, listed("v1/exhibition/listcy?type=107&page=1&limit=10", "青禾文创"));
    }
}
