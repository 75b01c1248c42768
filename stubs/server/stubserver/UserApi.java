// Stand-in for the app's backend: accounts, SMS codes, sessions, tags, certification,
// "my" lists and notices (v1/user/*).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

import static stubserver.Store.err;
import static stubserver.Store.has;
import static stubserver.Store.obj;
import static stubserver.Store.s;

class UserApi {

    private final Store st;

    UserApi(Store st) {
        this.st = st;
    }

    void register(Map<String, Route> m) {
        m.put("v1/user/sms", this::sms);
        m.put("v1/user/checksms", r -> {
            st.checkSms(r.req("手机号", "mob_number", "phone"), type(r, "1"), r.p("sms", "code", "captcha"));
            return new JsonObject();
        });
        m.put("v1/user/register", this::register);
        m.put("v1/user/registerorg", this::registerOrg);
        m.put("v1/user/login", this::login);
        m.put("v1/user/logout", r -> {
            if (r.session != null) st.sessions.remove(r.session);
            return new JsonObject();
        });
        m.put("v1/user/changepassword", this::changePassword);
        m.put("v1/user/rebind", this::rebind);
        m.put("v1/user/changepersonal", this::changePersonal);
        m.put("v1/user/getpersonal", r -> withSession(st.profile(r.need()), r.session));
        m.put("v1/user/gettags", this::tags);
        m.put("v1/user/changetags", r -> {
            r.need().add("tags", tagIds(r.p("tags", "ids")));
            return new JsonObject();
        });
        m.put("v1/user/push", r -> {
            r.need().addProperty("is_push", "1".equals(r.req("开关", "is_enable", "is_push", "enable")) ? "1" : "0");
            return new JsonObject();
        });
        m.put("v1/user/cancellation", this::cancel);
        m.put("v1/user/logoff", this::cancel);
        m.put("v1/user/auth", this::auth);
        m.put("v1/user/getactivity", this::myActivities);
        m.put("v1/user/exhibition", this::myExhibitions);
        m.put("v1/user/getmsg", this::messages);
        m.put("v1/user/viewmsgone", this::viewMessage);
        m.put("v1/user/clearmsgmore", r -> clear(r, r.req("消息", "ids", "id")));
        m.put("v1/user/clearmsg", r -> clear(r, r.p("ids", "id")));
        m.put("v1/user/checkunmsg", r -> obj("num", String.valueOf(mine(r.need()).stream()
                .filter(x -> s(x, "status").equals("0")).count())));
        m.put("v1/user/seemsg", r -> {
            mine(r.need()).forEach(this::markRead);
            return new JsonObject();
        });
        m.put("v1/user/appshare", r -> {
            JsonObject a = st.seed.getAsJsonObject("appshare").deepCopy();
            a.addProperty("logo", st.url(s(a, "logo")));
            a.addProperty("url", st.base + "v1/webpage/detail?id=" + s(a, "url"));
            return a;
        });
    }

    private static String type(Req r, String def) {
        String t = r.p("type");
        return has(t) ? t.trim() : def;
    }

    private static String validPhone(Req r) {
        String phone = r.req("手机号", "mob_number", "phone", "mobile", "loginId", "account");
        if (!phone.matches("1\\d{10}")) throw err("400", "请输入正确的11位手机号");
        return phone;
    }

    private static JsonObject withSession(JsonObject profile, String sid) {
        profile.addProperty("session_id", sid);
        return profile;
    }

    private JsonArray tagIds(String csv) {
        JsonArray a = new JsonArray();
        if (csv == null) return a;
        List<String> known = new ArrayList<>();
        st.seed.getAsJsonArray("tag_groups").forEach(g -> g.getAsJsonObject().getAsJsonArray("tags")
                .forEach(t -> known.add(s(t.getAsJsonObject(), "id"))));
        Arrays.stream(csv.split(",")).map(String::trim).filter(known::contains).distinct().forEach(a::add);
        return a;
    }

    /** Sends a code: 1 register and 4 rebind need an unused phone, 2 password and 3 login a registered one. */
    private Object sms(Req r) {
        String phone = validPhone(r), type = type(r, "1");
        if (!type.matches("[1-4]")) throw err("400", "验证码类型错误");
        boolean known = st.userByPhone(phone) != null;
        if (known && (type.equals("1") || type.equals("4"))) throw err("400", "该手机号已注册");
        if (!known && (type.equals("2") || type.equals("3"))) throw err("404", "该手机号尚未注册");
        st.sendSms(phone, type);
        return new JsonObject();
    }

    /** A new account; "0000-00-00" is the birthday not yet given (the profile screen reads it so). */
    private JsonObject newUser(String phone) {
        long now = Store.now();
        JsonObject u = obj("uid", st.nextId(), "mob_number", phone, "password", "", "username", "", "name", "", "gender", "1",
                "bod_year", "0000", "bod_month", "00", "bod_day", "00", "avatar", "", "role", "0", "is_org", "0", "org_name", "",
                "position", "", "state", "1", "is_push", "1", "apply_status", "0", "card_url", "", "card_back_url", "",
                "profile", "", "is_first", "1", "last_login", String.valueOf(now));
        u.addProperty("created_at", now);
        u.add("tags", new JsonArray());
        return u;
    }

    private Object register(Req r) {
        String phone = validPhone(r);
        String pwd = r.req("密码", "password", "pwd", "psw");
        if (st.userByPhone(phone) != null) throw err("400", "该手机号已注册");
        st.checkSms(phone, "1", r.req("验证码", "sms", "code", "captcha"));
        JsonObject u = newUser(phone);
        u.addProperty("password", pwd);
        String name = r.p("username", "name", "nickname");
        u.addProperty("username", has(name) ? name.trim() : "用户" + phone.substring(7));
        u.addProperty("gender", "0".equals(r.p("gender", "sex")) ? "0" : "1");
        u.add("tags", tagIds(r.p("tags")));
        u.addProperty("avatar", st.imageFrom(r, "avatar"));
        st.users.add(u);
        st.sms.remove(phone + "|1");
        st.deliverNotices(u);
        return withSession(st.profile(u), st.newSession(u));
    }

    /** Company sign-up: no password or code; the account is a member pending review. */
    private Object registerOrg(Req r) {
        String phone = validPhone(r);
        String company = r.req("企业名称", "org_company_name", "company_name", "org_name");
        if (st.userByPhone(phone) != null) throw err("400", "该手机号已注册");
        String licence = st.imageFrom(r, "org_scanning", "licence");
        if (licence.isEmpty()) throw err("400", "请上传营业执照");
        JsonObject u = newUser(phone);
        String linkman = r.p("org_linkman_name", "linkman", "username");
        u.addProperty("username", has(linkman) ? linkman.trim() : company);
        u.addProperty("role", "3");
        u.addProperty("is_org", "1");
        u.addProperty("apply_status", "1");
        u.addProperty("org_name", company);
        u.addProperty("org_company_name", company);
        u.addProperty("org_company_address", r.opt("org_company_address", "address"));
        u.addProperty("org_linkman_name", has(linkman) ? linkman.trim() : "");
        u.addProperty("org_company_code", r.opt("org_company_code", "credit_code", "code"));
        u.addProperty("org_company_type", r.opt("org_company_type", "company_type"));
        u.addProperty("org_brief", r.opt("org_brief", "brief", "intro"));
        u.addProperty("org_scanning", licence);
        st.users.add(u);
        st.deliverNotices(u);
        r.msg = "申请完成，待审核";
        return withSession(st.profile(u), st.newSession(u));
    }

    /** Password login, or SMS login with sms + type 3. */
    private Object login(Req r) {
        String phone = r.req("手机号", "mob_number", "phone", "mobile", "loginId", "account", "username");
        JsonObject u = st.userByPhone(phone.trim());
        String pwd = r.p("password", "pwd", "psw"), code = r.p("sms", "code", "captcha");
        if (u == null) throw err("404", "该手机号尚未注册");
        if (has(code) && (!has(pwd) || "3".equals(r.p("type")))) {
            st.checkSms(phone, "3", code);
            st.sms.remove(phone + "|3");
        } else if (!has(pwd)) {
            throw err("400", "请填写密码");
        } else if (!pwd.equals(s(u, "password"))) {
            throw err("400", "手机号或密码错误");
        }
        u.addProperty("last_login", String.valueOf(Store.now()));
        return withSession(st.profile(u), st.newSession(u));
    }

    private Object changePassword(Req r) {
        String phone = validPhone(r);
        JsonObject u = st.userByPhone(phone);
        if (u == null) throw err("404", "该手机号尚未注册");
        String pwd = r.req("新密码", "password", "pwd", "psw");
        st.checkSms(phone, "2", r.req("验证码", "sms", "code", "captcha"));
        st.sms.remove(phone + "|2");
        u.addProperty("password", pwd);
        st.dropSessions(s(u, "uid"));
        return new JsonObject();
    }

    private Object rebind(Req r) {
        JsonObject u = r.need();
        String phone = validPhone(r);
        JsonObject other = st.userByPhone(phone);
        if (other != null) throw err("400", other == u ? "新手机号与当前手机号相同" : "该手机号已被其他账号使用");
        st.checkSms(phone, "4", r.req("验证码", "sms", "code", "captcha"));
        st.sms.remove(phone + "|4");
        u.addProperty("mob_number", phone);
        return new JsonObject();
    }

    /** Name, birthday ("yyyy-M-d") and avatar; absent fields stay as they are. */
    private Object changePersonal(Req r) {
        JsonObject u = r.need();
        String name = r.p("username", "name", "nickname"), birthday = r.opt("birthday", "bod");
        if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) throw err("400", "生日格式错误");
        if (has(name)) u.addProperty("username", name.trim());
        if (!birthday.isEmpty()) {
            String[] ymd = birthday.split("-");
            u.addProperty("bod_year", ymd[0]);
            u.addProperty("bod_month", ymd[1]);
            u.addProperty("bod_day", ymd[2]);
        }
        String gender = r.p("gender", "sex");
        if (has(gender)) u.addProperty("gender", gender.trim());
        String avatar = st.imageFrom(r, "avatar");
        if (!avatar.isEmpty()) u.addProperty("avatar", avatar);
        return withSession(st.profile(u), r.session);
    }

    /** Tag groups; "state" marks the session user's tags. */
    private Object tags(Req r) {
        JsonArray mine = r.user != null && r.user.has("tags") ? r.user.getAsJsonArray("tags") : new JsonArray();
        JsonArray groups = new JsonArray();
        st.seed.getAsJsonArray("tag_groups").forEach(g -> {
            JsonArray tags = new JsonArray();
            g.getAsJsonObject().getAsJsonArray("tags").forEach(t -> {
                JsonObject o = Store.pick(t.getAsJsonObject(), "id", "tag", "classes");
                o.addProperty("state", mine.contains(t.getAsJsonObject().get("id")) ? "1" : "0");
                tags.add(o);
            });
            JsonObject o = obj("name", s(g.getAsJsonObject(), "name"));
            o.add("tags", tags);
            groups.add(o);
        });
        return groups;
    }

    private Object cancel(Req r) {
        JsonObject u = r.need();
        String uid = s(u, "uid");
        st.users.remove(u);
        st.dropSessions(uid);
        st.signups.removeIf(x -> s(x, "uid").equals(uid));
        st.exLikes.removeIf(x -> s(x, "uid").equals(uid));
        st.commentLikes.removeIf(k -> k.startsWith(uid + "|"));
        st.messages.removeIf(x -> s(x, "to").equals(uid));
        return new JsonObject();
    }

    /** Identity / organisation certification: stores the application, the account goes under review. */
    private Object auth(Req r) {
        JsonObject u = r.need();
        String name = r.req("真实姓名", "name", "real_name");
        String isOrg = "1".equals(r.p("is_org")) ? "1" : "0";
        String orgName = isOrg.equals("1") ? r.req("机构名称", "org_name") : "";
        String front = st.imageFrom(r, "card_front", "card_url");
        if (front.isEmpty()) throw err("400", "请上传证件正面照片");
        String back = st.imageFrom(r, "card_back", "card_back_url");
        JsonObject app = obj("id", st.nextId(), "uid", s(u, "uid"), "name", name, "card_type",
                has(r.p("card_type")) ? r.p("card_type") : "1", "is_org", isOrg, "org_name", orgName,
                "position", r.opt("position"),
                "profile", r.opt("profile"), "card_url", front, "card_back_url", back);
        app.addProperty("created_at", Store.now());
        st.authApps.add(app);
        for (String k : new String[]{"name", "org_name", "position", "profile", "card_url", "card_back_url"}) {
            u.addProperty(k, s(app, k));
        }
        u.addProperty("apply_status", "1");
        r.msg = "提交成功，等待审核";
        return new JsonObject();
    }

    /** My sign-ups: id = sign-up id, aid = activity id. */
    private Object myActivities(Req r) {
        JsonObject u = r.need();
        List<JsonObject> mine = Store.newest(st.signups, x -> s(x, "uid").equals(s(u, "uid"))
                && Store.find(st.activities, s(x, "aid")) != null);
        return Store.page(r, mine, x -> {
            JsonObject o = st.activity(Store.find(st.activities, s(x, "aid")), u);
            o.addProperty("id", s(x, "id"));
            o.addProperty("attend_no", s(x, "attend_no"));
            return o;
        });
    }

    private Object myExhibitions(Req r) {
        JsonObject u = r.need();
        List<JsonObject> likes = Store.newest(st.exLikes, x -> s(x, "uid").equals(s(u, "uid"))
                && Store.find(st.exhibitions, s(x, "eid")) != null);
        return Store.page(r, likes, x -> st.exhibition(Store.find(st.exhibitions, s(x, "eid")), u, false));
    }

    private List<JsonObject> mine(JsonObject u) {
        return st.messages.stream().filter(x -> s(x, "to").equals(s(u, "uid"))).collect(Collectors.toList());
    }

    private Object messages(Req r) {
        String type = r.p("type");
        List<JsonObject> l = Store.newest(mine(r.need()), x -> !has(type) || s(x, "type").equals(type.trim()));
        return Store.page(r, l, st::message);
    }

    private void markRead(JsonObject m) {
        if (s(m, "status").equals("0")) {
            m.addProperty("status", "1");
            m.addProperty("view_time", String.valueOf(Store.now()));
        }
    }

    private Object viewMessage(Req r) {
        JsonObject m = Store.find(mine(r.need()), r.req("消息", "id", "ids"));
        if (m == null) throw err("404", "消息不存在");
        markRead(m);
        return new JsonObject();
    }

    /** Deletes the listed messages of the user (all of them when ids is absent or empty). */
    private Object clear(Req r, String ids) {
        JsonObject u = r.need();
        List<String> l = !has(ids) ? null : Arrays.stream(ids.split(",")).map(String::trim).collect(Collectors.toList());
        st.messages.removeIf(x -> s(x, "to").equals(s(u, "uid")) && (l == null || l.contains(s(x, "id"))));
        return new JsonObject();
    }
}
