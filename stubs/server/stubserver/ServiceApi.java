// Stand-in for the app's backend: meeting rooms and visit bookings, feedback, legal consultation,
// app versions and image upload.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer.Part;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

import static stubserver.Store.err;
import static stubserver.Store.find;
import static stubserver.Store.obj;
import static stubserver.Store.s;

class ServiceApi {

    /** Bookable days from today. */
    private static final int WINDOW = 30;

    private final Store st;

    ServiceApi(Store st) {
        this.st = st;
    }

    void register(Map<String, Route> m) {
        m.put("v1/meetroom/datelist", this::dates);
        m.put("v1/meetroom/list", this::rooms);
        m.put("v1/meetroom/ampm", r -> {
            String date = r.req("日期", "date"), roomId = s(room(r.req("会议室", "roomid", "room_id", "id")), "id");
            return String.valueOf(taken(roomId, date, "1") + 2 * taken(roomId, date, "2"));
        });
        m.put("v1/meetroom/detail", r -> {
            JsonArray a = new JsonArray();
            room(r.req("会议室", "id", "roomid")).getAsJsonArray("images").forEach(e -> {
                JsonObject i = e.getAsJsonObject();
                a.add(obj("img_id", s(i, "img"), "img_url", st.url(s(i, "img")), "img_info", s(i, "img_info")));
            });
            return a;
        });
        m.put("v1/meetroom/appointment", r -> book(r, true));
        m.put("v1/visit/visit", r -> book(r, false));
        m.put("v1/feedback/commit", this::feedback);
        m.put("v1/legal/commit", this::legal);
        m.put("v1/version/upversion", this::version);
        m.put("v1/image/upload", this::upload);
    }

    /** The next N days (default 7) as {date:"MM-dd 周X", datetime:"yyyy-MM-dd"}. */
    private Object dates(Req r) {
        int days = Math.min(60, Math.max(1, r.num("day", 7)));
        JsonArray a = new JsonArray();
        LocalDate d = LocalDate.now();
        for (int i = 0; i < days; i++, d = d.plusDays(1)) {
            String week = d.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA);
            a.add(obj("date", String.format("%02d-%02d %s", d.getMonthValue(), d.getDayOfMonth(), week), "datetime", d.toString()));
        }
        return a;
    }

    private JsonObject room(String id) {
        JsonObject room = find(st.rooms, id);
        if (room == null) throw err("404", "会议室不存在");
        return room;
    }

    private int taken(String roomId, String date, String ampm) {
        return st.bookings.stream().anyMatch(b -> s(b, "room_id").equals(roomId) && s(b, "date").equals(date)
                && s(b, "ampm").equals(ampm)) ? 1 : 0;
    }

    /** Every room with check = booked half-days on the date (2 = full). */
    private Object rooms(Req r) {
        String date = r.p("date") == null || r.opt("date").isEmpty() ? LocalDate.now().toString() : r.opt("date");
        JsonArray a = new JsonArray();
        for (JsonObject room : st.rooms) {
            JsonObject o = Store.pick(room, "id", "roomtheme", "roomarea", "peoples", "service_item");
            o.addProperty("image_id", st.url(s(room, "image")));
            o.addProperty("check", taken(s(room, "id"), date, "1") + taken(s(room, "id"), date, "2"));
            a.add(o);
        }
        return a;
    }

    /** A room booking (one per room, date and half-day) or a visit (one per user and half-day). */
    private Object book(Req r, boolean isRoom) {
        JsonObject u = r.org();
        String roomId = isRoom ? s(room(r.req("会议室", "roomid", "room_id", "id")), "id") : "";
        String date = r.req("日期", "date"), ampm = r.req("时段", "ampm");
        LocalDate day;
        try {
            day = LocalDate.parse(date);
        } catch (RuntimeException e) {
            throw err("400", "日期格式错误");
        }
        if (day.isBefore(LocalDate.now()) || !day.isBefore(LocalDate.now().plusDays(WINDOW))) throw err("400", "该日期不可预约");
        if (!ampm.matches("[12]")) throw err("400", "请选择上午或下午");
        String num = r.opt("num", "peoples");
        if (!num.isEmpty() && !num.matches("\\d{1,4}")) throw err("400", "人数格式错误");
        List<JsonObject> into = isRoom ? st.bookings : st.visits;
        if (isRoom && taken(roomId, date, ampm) == 1) throw err("400", "该时段已被预约，请选择其他时段");
        if (!isRoom && into.stream().anyMatch(v -> s(v, "uid").equals(s(u, "uid")) && s(v, "date").equals(date)
                && s(v, "ampm").equals(ampm))) {
            throw err("400", "您已预约该时段");
        }
        JsonObject b = obj("id", st.nextId(), "room_id", roomId, "uid", s(u, "uid"), "org_name", r.opt("org_name", "company_name"),
                "name", r.req("联系人", "name", "username"), "mob_number", r.req("联系电话", "mob_number", "phone"),
                "email", r.opt("email"), "num", num, "date", date, "ampm", ampm, "remark", r.opt("remark", "optional", "content"),
                "img", st.imageFrom(r, "img", "avatar", "file"), "status", "0");
        b.addProperty("created_at", Store.now());
        into.add(b);
        return "预约成功，等待审核";
    }

    private Object feedback(Req r) {
        JsonObject u = r.need();
        JsonArray imgs = new JsonArray();
        for (String name : new String[]{"files", "file", "img"}) {
            for (Part p : r.files.getOrDefault(name, List.of())) imgs.add(st.saveImage(p));
        }
        JsonObject f = obj("id", st.nextId(), "uid", s(u, "uid"), "content", r.req("反馈内容", "content"), "contact", r.opt("contact"));
        f.add("images", imgs);
        f.addProperty("created_at", Store.now());
        st.feedbacks.add(f);
        r.msg = "感谢您的反馈";
        return new JsonObject();
    }

    private Object legal(Req r) {
        JsonObject u = r.org();
        String phone = r.req("联系电话", "mob_number", "phone");
        if (!phone.matches("[\\d-]{7,13}")) throw err("400", "请输入正确的联系电话");
        JsonObject x = obj("id", st.nextId(), "uid", s(u, "uid"), "name", r.req("联系人", "name", "username"), "mob_number", phone,
                "company_name", r.req("企业名称", "company_name", "org_name"), "content", r.req("咨询内容", "content"));
        x.addProperty("created_at", Store.now());
        st.legals.add(x);
        r.msg = "提交成功，我们会尽快与您联系";
        return new JsonObject();
    }

    /**
     * The newest version for the platform ("android " arrives with a trailing space); a client that
     * already has it (its version code sent as "version") is told so.
     */
    private Object version(Req r) {
        String platform = r.opt("platform").isEmpty() ? "android" : r.opt("platform");
        JsonObject best = null;
        for (JsonObject v : st.versions) {
            if (s(v, "platform").equals(platform) && (best == null || Store.l(v, "version") > Store.l(best, "version"))) best = v;
        }
        if (best == null) throw err("404", "暂无版本信息");
        if (r.num("version", 0) >= Store.l(best, "version")) throw err("201", "当前已是最新版本");
        JsonObject o = obj("version_show", s(best, "version_show"), "app_comment", s(best, "app_comment"),
                "downurl", st.base + "download/" + s(best, "file"), "platform", platform);
        o.addProperty("version", Store.l(best, "version"));
        o.addProperty("upgrade", Store.l(best, "upgrade"));
        return o;
    }

    private Object upload(Req r) {
        Part p = r.file("file");
        if (p == null && !r.files.isEmpty()) p = r.files.values().iterator().next().get(0);
        if (p == null || p.data.length == 0) throw err("400", "请选择图片");
        String id = st.saveImage(p);
        JsonObject o = obj("img_id", id, "img_url", st.url(id), "obj", r.opt("obj"), "type1", r.opt("type1"), "storage", r.opt("storage"));
        st.img(o, id);
        return o;
    }
}
