/*
 * Drives the appointments tab against the stub server through Robolectric. Each test logs in a
 * demo account, opens the site-visit or meeting-room screen, fills the form and its pickers, and
 * submits. It then checks two things: the toast the app showed, and the server's state, read
 * directly with call. The screens load their first answer behind a loading dialog, so loaded must
 * run before any form is touched. The expected dates and rooms come from asking the server the
 * same questions the screens ask, not from fixed values.
 */
package com.quavozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.quavozo.android.ui.activity.ImageListActivity;
import com.quavozo.android.ui.activity.ReservationRoomActivity;
import com.quavozo.android.ui.activity.RoomListActivity;
import com.quavozo.android.ui.activity.VisitingAppointmentActivity;
import com.quavozo.android.ui.activity.WCMainActivity;
import com.quavozo.android.ui.dialog.ChoiceDialog;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The appointments tab: site visits and meeting rooms, for company members only. */
public class AppointmentTest extends AppTestCase {

    /**
     * Taken once from the JVM's local clock in ISO year-month-day form, and sent as the date of
     * today's room list and bookings.
     */
    private static final String TODAY = LocalDate.now().toString();

    /** The appointments tab of the main screen, as the given demo account. */
    private static WCMainActivity appointmentsAs(String phone) throws Exception {
        WCMainActivity main = mainAs(phone);
        // The demonstration tab holds the yuyue buttons the tests tap.
        main.findViewById(R.id.view_home_tab_demonstration).performClick();
        // Lets the tab switch run before callers look up views inside it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The screen once the loading dialog it opened has gone (its first answer arrived). */
    private static <T extends Activity> T loaded(T screen) throws InterruptedException {
        // Precondition: the screen opened its loading dialog during start. Otherwise this is null,
        // or an older screen's dialog, which is why reserve resets ShadowDialog first.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the first answer", () -> !loading.isShowing());
        settle(); // a stored copy closes the loading dialog before the network's answer
        return screen;
    }

    /** Taps the view and returns the dialog it opened. */
    private static Dialog open(View view) {
        // If the tap opens no dialog, the returned dialog is whichever was shown last. The
        // full-room check relies on this to tell that no ChoiceDialog came up.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Fills the contact part that the visit and room forms share. */
    private static void fillContact(Activity form, String phone, String email) {
        ((EditText) form.findViewById(R.id.et_org_name)).setText("青禾文创");
        ((EditText) form.findViewById(R.id.et_name)).setText("李经理");
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_email)).setText(email);
        ((EditText) form.findViewById(R.id.et_num)).setText("6");
    }

    private static void submit(Activity form) {
        // Only one idle follows the tap, so the network answer still has to be awaited with
        // waitFor.
        form.findViewById(R.id.tv_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonArray days() throws Exception {
        // Asked directly with day=30. Index 0 is the picker's default day and index 1 the next
        // one.
        return call("v1/meetroom/datelist?day=30", null).getAsJsonArray("data");
    }

    @Test
    public void memberRequestsASiteVisitWhichAwaitsReview() throws Exception {
        WCMainActivity main = appointmentsAs(ORG_PHONE);
        main.findViewById(R.id.yuyue1).performClick();
        // nextStarted gives the intent the tab started, and start builds the visit screen from it.
        VisitingAppointmentActivity visit = loaded(start(VisitingAppointmentActivity.class, nextStarted(main)));
        // the card picture is named by number: the id public.xml fixes for ic_card_add
        SimpleDraweeView card = visit.findViewById(R.id.iv_card);
        // The trailing comma keeps a shorter id from matching a longer one: an id of 123 would
        // otherwise match 1234.
        assertTrue(card.getController().toString().contains("res://com.quavozo.android/" + R.mipmap.ic_card_add + ","));

        fillContact(visit, "13800000009", "li@qinghe.cn");
        // The wheels are left untouched, so the label is the first listed day followed by the
        // default morning slot, with no space between them.
        tap(open(visit.findViewById(R.id.tv_date)).getWindow().getDecorView(), "确定");
        assertEquals(days().get(0).getAsJsonObject().get("date").getAsString() + "09:30 - 10:30",
                ((TextView) visit.findViewById(R.id.tv_date)).getText().toString());
        // The bytes only need to be non-empty. takePhoto writes them to the output file the camera
        // intent names.
        takePhoto(visit, card, "letter".getBytes(StandardCharsets.UTF_8));
        submit(visit);
        // A successful submit closes the form, so finishing is the sign the server accepted it.
        waitFor("the request to be accepted", visit::isFinishing);
        assertTrue(ShadowToast.showedToast("已经提交预约，等待审核"));
    }

    @Test
    public void visitFormIsCheckedInOrderAndTheSameHalfDayIsRefused() throws Exception {
        loginAs(ORG_PHONE);
        // Started without the main screen, so no tab or membership check happens first.
        VisitingAppointmentActivity visit = loaded(start(VisitingAppointmentActivity.class));
        // Each row holds phone, email and the expected toast. Each row fixes the previous row's
        // error and leaves one new one: blank form, 10-digit phone, email without a domain suffix,
        // then no time chosen. The order of the toasts shows the order of the checks.
        String[][] steps = {{"", "", "单位名称不能为空"}, {"1380000000", "li@qinghe.cn", "输入手机号格式不对"},
                {"13800000009", "li@qinghe", "输入邮箱格式不对"}, {"13800000009", "li@qinghe.cn", "请选择时间"}};
        for (String[] step : steps) {
            // The first row keeps the form blank. Later rows refill every contact field, including
            // the organisation name.
            if (!step[0].isEmpty()) {
                fillContact(visit, step[0], step[1]);
            }
            submit(visit);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // the member already asked for the afternoon of the second day (from another phone)
        String day = days().get(1).getAsJsonObject().get("datetime").getAsString();
        // A ret of "200" means the server took the request. It carries the app's session, so it
        // counts as the same member.
        assertEquals("200", call("v1/visit/visit", "org_name=x&name=y&mob_number=13800000009&date=" + day + "&ampm=2")
                .get("ret").getAsString());
        Dialog picker = open(visit.findViewById(R.id.tv_date));
        // Index 1 on the day wheel is the second listed day, and index 1 on the half-day wheel is
        // meant to match ampm=2 in the direct request.
        wheels(picker).get(0).setValue(1);
        wheels(picker).get(1).setValue(1);
        tap(picker.getWindow().getDecorView(), "确定");
        submit(visit);
        waitFor("the refusal", () -> ShadowToast.showedToast("您已预约该时段"));
        // A refused request leaves the form open for another choice.
        assertFalse(visit.isFinishing());
    }

    @Test
    public void memberReservesAMeetingRoomForAnAfternoon() throws Exception {
        WCMainActivity main = appointmentsAs(ORG_PHONE);
        main.findViewById(R.id.yuyue2).performClick();
        RoomListActivity rooms = loaded(start(RoomListActivity.class, nextStarted(main)));
        // The datelist asked without day must give one tab per entry.
        assertEquals(call("v1/meetroom/datelist", null).getAsJsonArray("data").size(),
                ((TabLayout) rooms.findViewById(R.id.tl_tab)).getTabCount());
        JsonArray list = call("v1/meetroom/list?date=" + TODAY, null).getAsJsonArray("data");
        String theme = list.get(0).getAsJsonObject().get("roomtheme").getAsString();
        // The first room's theme must appear with the prefix the list rows use.
        waitFor("today's rooms", () -> texts(rooms.getWindow().getDecorView()).contains("主题：" + theme));

        // tap clicks the first matching button, which is the row of the first room in today's
        // list.
        tap(rooms.getWindow().getDecorView(), "立即预约");
        ReservationRoomActivity reserve = loaded(start(ReservationRoomActivity.class, nextStarted(rooms)));
        // tv_2 is the dialog's second choice, which sets the label checked on the next line.
        open(reserve.findViewById(R.id.tv_date)).findViewById(R.id.tv_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下午", ((TextView) reserve.findViewById(R.id.tv_date)).getText().toString());
        fillContact(reserve, "13800000009", "li@qinghe.cn");
        submit(reserve);
        waitFor("the booking to be accepted", reserve::isFinishing);
        assertTrue(ShadowToast.showedToast("已经提交预约，等待审核"));
        String room = list.get(0).getAsJsonObject().get("id").getAsString();
        // After the booking, the server reports "2" for that room and today.
        assertEquals("2", call("v1/meetroom/ampm?roomid=" + room + "&date=" + TODAY, null).get("data").getAsString());
    }

    private static ReservationRoomActivity reserve(String room) throws InterruptedException {
        // Clears the previous screen's dialogs so loaded waits on this screen's own loading
        // dialog.
        ShadowDialog.reset();
        return loaded(start(ReservationRoomActivity.class,
                intent(ReservationRoomActivity.class).putExtra("roomid", room).putExtra("date", TODAY)));
    }

    private static String book(String room, String half) throws Exception {
        // Books directly with the app's session. Returns the envelope's ret, "200" on success.
        return call("v1/meetroom/appointment", "roomid=" + room + "&name=x&mob_number=13800000009&date=" + TODAY + "&ampm=" + half)
                .get("ret").getAsString();
    }

    @Test
    public void takenHalvesAreBlockedAndABookingThatLostTheRaceIsRefused() throws Exception {
        loginAs(ORG_PHONE);
        // Room 401 comes from the server's seed and has both halves free at the start.
        ReservationRoomActivity first = reserve("401");
        // The morning is chosen while it is still free, and only then taken by the direct booking.
        // The form's submit therefore loses the race.
        open(first.findViewById(R.id.tv_date)).findViewById(R.id.tv_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fillContact(first, "13800000009", "li@qinghe.cn");
        assertEquals("200", book("401", "1"));
        submit(first);
        waitFor("the refusal", () -> ShadowToast.showedToast("该时段已被预约，请选择其他时段"));
        // The refused form stays open.
        assertFalse(first.isFinishing());

        // A fresh screen loads the taken morning. Choosing it is refused on the spot and leaves
        // the label empty.
        ReservationRoomActivity second = reserve("401");
        open(second.findViewById(R.id.tv_date)).findViewById(R.id.tv_1).performClick();
        assertEquals("已经被人预约了", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) second.findViewById(R.id.tv_date)).getText().toString());

        assertEquals("200", book("401", "2"));
        ReservationRoomActivity full = reserve("401");
        // With both halves taken no choice dialog opens, so open returns the loading dialog left
        // from reserve.
        assertFalse(open(full.findViewById(R.id.tv_date)) instanceof ChoiceDialog);
        assertEquals("已经全部被预约了", ShadowToast.getTextOfLatestToast());
        RoomListActivity rooms = start(RoomListActivity.class);
        // The room list marks the room as full once both halves are booked.
        waitFor("the full room", () -> texts(rooms.getWindow().getDecorView()).contains("预约已满"));
    }

    @Test
    public void roomPhotosArePagedWithTheirCaptions() throws Exception {
        loginAs(ORG_PHONE);
        RoomListActivity rooms = start(RoomListActivity.class);
        // Waits for the first list row, which carries the detail button.
        waitFor("the rooms", () -> rooms.findViewById(R.id.iv_detail) != null);
        rooms.findViewById(R.id.iv_detail).performClick();
        ImageListActivity photos = start(ImageListActivity.class, nextStarted(rooms));
        // The room id is read from the photo screen's own intent, so the expected images are for
        // the room that was tapped.
        JsonArray images = call("v1/meetroom/detail?id=" + photos.getIntent().getStringExtra("roomid"), null).getAsJsonArray("data");
        ViewPager pager = photos.findViewById(R.id.view_pager);
        waitFor("the photos", () -> pager.getAdapter() != null);
        assertEquals(images.size(), pager.getAdapter().getCount());
        String page = texts(pager);
        assertTrue(page.contains(images.get(0).getAsJsonObject().get("img_info").getAsString()));
        // The pager's caption starts at page 1 of the total image count.
        assertTrue(page.contains("1 / " + images.size()));
    }

    @Test
    public void onlyCompanyMembersMayBook() throws Exception {
        // The personal account is not a company member.
        WCMainActivity main = appointmentsAs(USER_PHONE);
        main.findViewById(R.id.yuyue1).performClick();
        assertEquals("您还不是企业会员用户", ShadowToast.getTextOfLatestToast());
        // A refused member check shows only the toast and starts no screen.
        assertNull(nextStarted(main));
    }
}
