// Stand-in for the app's backend: the in-memory state (seeded from seed.json), images, paging,
// times and the JSON projections (wire keys as the app's entities read them).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Part;
import stubserver.StubServer.Req;

/** All state of the stand-in server. Callers hold the store's lock. */
class Store {

    static class Img {
        byte[] data;
        String mime;
    }

    static final String[] ACTIVITY_TYPES = {"", "展览", "临展", "沙龙", "其他", "艺术银行"};

    String base = "http://localhost:8089/";
    private int lastId = 1000;
    private final Random random = new Random();

    final JsonObject seed;
    final List<JsonObject> users, articles, exhibitions, activities, comments, messages, rooms, listcy, pages, ads,
            versions, notices;
    final List<JsonObject> signups = new ArrayList<>(), bookings = new ArrayList<>(), visits = new ArrayList<>(),
            feedbacks = new ArrayList<>(), legals = new ArrayList<>(), submissions = new ArrayList<>(),
            authApps = new ArrayList<>(), exLikes = new ArrayList<>();
    final Set<String> commentLikes = new HashSet<>();                  // "uid|commentId"
    final Map<String, String> sessions = new HashMap<>();              // session id -> uid
    final Map<String, String[]> sms = new HashMap<>();                 // "phone|type" -> {code, expiry}
    final Map<String, Img> images = new HashMap<>();                   // seeded labels map to null until drawn
    final Map<String, Map<String, Integer>> searches = new HashMap<>(); // scope -> keyword -> count
    final Map<String, String> followed = new HashMap<>();              // uid -> industry class ids
    final Map<String, String> articleParent = new HashMap<>(), exhibitionParent = new HashMap<>();

    Store(Path seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        registerSeedImages(seed, null);
        users = list("users");
        articles = list("articles");
        exhibitions = list("exhibitions");
        activities = list("activities");
        comments = list("comments");
        rooms = list("rooms");
        listcy = list("listcy");
        pages = list("pages");
        ads = list("ads");
        versions = list("versions");
        notices = list("notices");
        messages = new ArrayList<>();
        long now = now();
        for (String k : new String[]{"users", "articles", "exhibitions", "activities", "comments", "listcy"}) {
            for (JsonObject o : list(k)) {
                o.addProperty("created_at", now - (long) (o.has("age_h") ? o.get("age_h").getAsDouble() * 3600 : 0));
                if (o.has("id")) lastId = Math.max(lastId, Integer.parseInt(s(o, "id")));
            }
        }
        for (JsonObject a : activities) {
            a.addProperty("start_at", (now + (long) (a.get("start_d").getAsDouble() * 86400)) / 3600 * 3600);
            a.addProperty("end_at", (now + (long) (a.get("end_d").getAsDouble() * 86400)) / 3600 * 3600);
        }
        for (JsonObject c : comments) {
            JsonObject parent = find(comments, s(c, "pid"));
            c.addProperty("root", parent == null ? "0" : root(parent));
        }
        for (JsonObject u : users) deliverNotices(u);
        parents(seed.getAsJsonArray("article_classes"), null, articleParent);
        parents(seed.getAsJsonArray("industry_classes"), null, articleParent);
        parents(seed.getAsJsonArray("exhibition_classes"), null, exhibitionParent);
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        if (seed.has(key)) seed.getAsJsonArray(key).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    /** Seed values under img/image/avatar/imgurl(s)/logo/org_scanning are image labels served as drawn placeholders. */
    private void registerSeedImages(JsonElement e, String key) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(en -> registerSeedImages(en.getValue(), en.getKey()));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> registerSeedImages(x, key));
        } else if (e.isJsonPrimitive() && key != null && key.matches("img|image|avatar|imgurl|imgurls|logo|org_scanning")
                && !e.getAsString().isEmpty()) {
            images.put(e.getAsString(), null);
        }
    }

    private static void parents(JsonArray tree, String parent, Map<String, String> into) {
        if (tree == null) return;
        for (JsonElement e : tree) {
            JsonObject n = e.getAsJsonObject();
            if (parent != null) into.put(s(n, "type"), parent);
            parents(n.getAsJsonArray("child"), s(n, "type"), into);
        }
    }

    /** True when type is want or one of its descendants in the class tree; an empty want matches all. */
    static boolean inClass(Map<String, String> parent, String type, String want) {
        if (want == null || want.isEmpty()) return true;
        for (String t = type; t != null; t = parent.get(t)) {
            if (t.equals(want)) return true;
        }
        return false;
    }

    // ---- small helpers ----

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        try {
            return Long.parseLong(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static ApiError err(String ret, String msg) {
        return new ApiError(ret, msg);
    }

    String nextId() {
        return String.valueOf(++lastId);
    }

    static JsonObject find(List<JsonObject> l, String id) {
        for (JsonObject o : l) {
            if (s(o, "id").equals(id)) return o;
        }
        return null;
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    /** Copies the keys as strings ("" when absent). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, s(src, k));
        return o;
    }

    static String str(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t * 1000));
    }

    static String display(long t) {
        long d = now() - t;
        if (d < 60) return "刚刚";
        if (d < 3600) return d / 60 + "分钟前";
        if (d < 86400) return d / 3600 + "小时前";
        if (d < 7 * 86400) return d / 86400 + "天前";
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t * 1000));
    }

    static void times(JsonObject out, JsonObject src) {
        long t = l(src, "created_at");
        out.addProperty("created_at", String.valueOf(t));
        out.addProperty("created_at_str", str(t));
        out.addProperty("created_at_display", display(t));
    }

    static String text(String html) {
        String t = html.replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").trim();
        return t.length() > 50 ? t.substring(0, 50) : t;
    }

    /** User text made safe for the HTML pages and contents. */
    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
    }

    static boolean has(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /** Pinned first, then newest first. */
    static List<JsonObject> newest(List<JsonObject> l, Predicate<JsonObject> keep) {
        return l.stream().filter(keep)
                .sorted(Comparator.comparing((JsonObject o) -> s(o, "top").equals("1") ? 0 : 1)
                        .thenComparing(o -> -l(o, "created_at")).thenComparing(o -> -l(o, "id")))
                .collect(Collectors.toList());
    }

    /**
     * The paged shape {total,page,limit,totalPage,list}. Without a page parameter the caller wants
     * a top list: a bare array of the pinned items.
     */
    static JsonElement page(Req r, List<JsonObject> items, Function<JsonObject, JsonObject> proj) {
        if (r.p("page") == null) {
            JsonArray a = new JsonArray();
            items.stream().filter(o -> s(o, "top").equals("1")).forEach(o -> a.add(proj.apply(o)));
            return a;
        }
        int page = Math.max(1, r.num("page", 1)), limit = Math.max(1, r.num("limit", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(items.size(), page * limit); i++) list.add(proj.apply(items.get(i)));
        JsonObject o = obj("total", String.valueOf(items.size()), "page", String.valueOf(page), "limit", String.valueOf(limit),
                "totalPage", String.valueOf((items.size() + limit - 1) / limit));
        o.add("list", list);
        return o;
    }

    /** Case-insensitive substring match of the keyword in any of the fields. */
    static boolean matches(JsonObject o, String keyword, String... fields) {
        String k = keyword.toLowerCase();
        for (String f : fields) {
            if (s(o, f).toLowerCase().contains(k)) return true;
        }
        return false;
    }

    // ---- searches and hot words ----

    void logSearch(String scope, String keyword) {
        searches.computeIfAbsent(scope, k -> new LinkedHashMap<>()).merge(keyword.trim(), 1, Integer::sum);
    }

    /** The ten most searched keywords of the scope; seeded words fill up the rest. */
    JsonArray hotWords(String scope) {
        List<String> words = searches.getOrDefault(scope, new HashMap<>()).entrySet().stream()
                .sorted((a, b) -> b.getValue() - a.getValue()).map(Map.Entry::getKey).collect(Collectors.toList());
        JsonArray seeded = seed.getAsJsonObject("hotwords").getAsJsonArray(scope);
        if (seeded != null) seeded.forEach(w -> {
            if (!words.contains(w.getAsString())) words.add(w.getAsString());
        });
        JsonArray a = new JsonArray();
        words.stream().limit(10).forEach(a::add);
        return a;
    }

    // ---- images and files ----

    String url(String imgId) {
        return has(imgId) ? base + "v1/image/getimg?imgid=" + imgId : "";
    }

    void img(JsonObject out, String imgId) {
        out.addProperty("img_id", imgId);
        for (String k : new String[]{"img_url_b", "img_url_m", "img_url_s"}) out.addProperty(k, url(imgId));
    }

    String saveImage(Part p) {
        Img img = new Img();
        img.data = p.data;
        boolean png = p.data.length > 3 && p.data[1] == 'P' && p.data[2] == 'N' && p.data[3] == 'G';
        img.mime = p.type != null && p.type.startsWith("image/") ? p.type : png ? "image/png" : "image/jpeg";
        String id = nextId();
        images.put(id, img);
        return id;
    }

    /** An uploaded file part of that name, or an already stored image id sent as a field; else "". */
    String imageFrom(Req r, String... names) {
        Part p = r.file(names);
        if (p != null) return saveImage(p);
        String id = r.p(names);
        return id != null && images.containsKey(id) ? id : "";
    }

    Img image(String id) {
        if (id == null || !images.containsKey(id)) return null;
        // A seeded label has no stored picture. The first request for it draws a flat 480×320 PNG,
        // whose colour comes from the label's hash, and keeps that PNG in memory in place of a
        // real image.
        if (images.get(id) == null) images.put(id, placeholder(id));
        return images.get(id);
    }

    /** A plain two-tone PNG whose colour comes from the seed label. */
    private static Img placeholder(String label) {
        BufferedImage bi = new BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bi.createGraphics();
        Color c = Color.getHSBColor((label.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        g.setColor(c);
        g.fillRect(0, 0, 480, 320);
        g.setColor(c.darker());
        g.fillRect(0, 220, 480, 100);
        g.dispose();
        Img img = new Img();
        img.mime = "image/png";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(bi, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        img.data = out.toByteArray();
        return img;
    }

    /** The app package of a stored version, built as a zip holding the version notes. */
    byte[] download(String file) {
        for (JsonObject v : versions) {
            if (!s(v, "file").equals(file)) continue;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The download is not an installable app package. It is a zip holding one entry,
            // version.txt, with the display version, the version code and the release notes.
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write((s(v, "version_show") + " (" + s(v, "version") + ")\n" + s(v, "app_comment") + "\n")
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }
        return null;
    }

    // ---- users, sessions, SMS, messages ----

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users) {
            if (s(u, "mob_number").equals(phone)) return u;
        }
        return null;
    }

    JsonObject user(String uid) {
        for (JsonObject u : users) {
            if (s(u, "uid").equals(uid)) return u;
        }
        return null;
    }

    JsonObject sessionUser(String sid) {
        return sid == null || sid.isEmpty() ? null : user(sessions.get(sid));
    }

    String newSession(JsonObject u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, s(u, "uid"));
        return sid;
    }

    void dropSessions(String uid) {
        sessions.values().removeIf(uid::equals);
    }

    void sendSms(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone + "|" + type, new String[]{code, String.valueOf(now() + 600)});
        // No text message is sent here: the six-digit code only goes to standard output, so it has
        // to be read from the server log. It stays valid for 600 seconds after sending.
        System.out.println("[stand-in sms] " + phone + " type " + type + " code " + code);
    }

    String smsCode(String phone, String type) {
        String[] c = sms.get(phone + "|" + type);
        return c == null ? null : c[0];
    }

    /** Checks the code without using it up (registration checks it twice). */
    void checkSms(String phone, String type, String code) {
        String[] c = sms.get(phone + "|" + type);
        if (c == null || code == null || !c[0].equals(code.trim()) || Long.parseLong(c[1]) < now()) {
            throw err("400", "验证码错误或已过期");
        }
    }

    void addMessage(String to, String type, String from, String title, String content, String action,
                    String actionType, String actionObjId, String actionId) {
        JsonObject m = obj("id", nextId(), "to", to, "type", type, "from", from, "title", title, "content", content,
                "action", action, "action_type", actionType, "action_obj_id", actionObjId, "action_id", actionId,
                "status", "0", "view_time", "");
        m.addProperty("type_img", 1);
        m.addProperty("created_at", now());
        messages.add(m);
    }

    /** Every user gets a copy of the official notices. */
    void deliverNotices(JsonObject u) {
        for (JsonObject n : notices) {
            addMessage(s(u, "uid"), "0", "0", s(n, "title"), s(n, "content"), "", "", "", "");
            messages.get(messages.size() - 1).addProperty("created_at", now() - l(n, "age_h") * 3600);
        }
    }

    // ---- projections ----

    JsonObject profile(JsonObject u) {
        JsonObject o = pick(u, "uid", "mob_number", "username", "avatar", "name", "gender", "bod_year", "bod_month",
                "bod_day", "role", "is_org", "org_name", "position", "last_login", "state", "is_push", "apply_status",
                "card_url", "card_back_url", "profile", "is_first", "org_company_name", "org_company_address",
                "org_company_code", "org_company_type", "org_linkman_name", "org_brief", "org_scanning");
        for (String k : new String[]{"avatar_url_b", "avatar_url_m", "avatar_url_s"}) o.addProperty(k, url(s(u, "avatar")));
        // the app drops the last character of avatar_url_m before loading it (Me tab, profile screen)
        if (has(s(u, "avatar"))) o.addProperty("avatar_url_m", url(s(u, "avatar")) + "&");
        o.addProperty("org_scanning_url", url(s(u, "org_scanning")));
        times(o, u);
        return o;
    }

    /** Author / liker fields of a user (MLikeUser, AttendPeople). */
    JsonObject person(String uid) {
        JsonObject u = user(uid);
        JsonObject o = u == null ? obj("uid", uid, "username", "已注销用户", "avatar", "", "gender", "", "name", "", "role", "0",
                "mob_number", "") : pick(u, "uid", "username", "avatar", "gender", "name", "role", "mob_number");
        for (String k : new String[]{"avatar_url_b", "avatar_url_m", "avatar_url_s"}) o.addProperty(k, url(s(u, "avatar")));
        return o;
    }

    JsonObject share(String title, String text, String imgId, String id) {
        return obj("title", title, "content", text(text), "img_url", url(imgId), "url", base + "v1/webpage/detail?id=" + id);
    }

    int commentCount(String type, String objId) {
        return (int) comments.stream().filter(c -> s(c, "type").equals(type) && s(c, "obj_id").equals(objId)).count();
    }

    JsonObject article(JsonObject a, boolean detail) {
        JsonObject o = pick(a, "id", "type", "title", "short_title", "source", "comment_switch", "top", "view");
        img(o, s(a, "img"));
        JsonArray urls = new JsonArray();
        if (a.has("imgurls")) a.getAsJsonArray("imgurls").forEach(e -> urls.add(url(e.getAsString())));
        o.add("imgurls", urls);
        o.addProperty("comment", String.valueOf(commentCount("3", s(a, "id"))));
        times(o, a);
        if (detail) o.addProperty("content", s(a, "content"));
        o.add("share", share(s(a, "title"), s(a, "content"), s(a, "img"), s(a, "id")));
        return o;
    }

    List<JsonObject> likesOf(String eid) {
        return exLikes.stream().filter(x -> s(x, "eid").equals(eid)).collect(Collectors.toList());
    }

    JsonObject exhibition(JsonObject e, JsonObject me, boolean detail) {
        String id = s(e, "id");
        JsonObject o = pick(e, "id", "title", "subtitle", "preface", "display_effect", "type", "top", "status", "comment_switch",
                "view", "tags", "p_id");
        o.addProperty("avctivity_href_id", has(s(e, "avctivity_href_id")) ? s(e, "avctivity_href_id") : "0");
        o.addProperty("is_trade", (int) l(e, "is_trade"));
        o.addProperty("option_info", e.has("option_info") ? e.get("option_info").toString() : "[]");
        img(o, s(e, "img"));
        JsonArray urls = new JsonArray();
        if (e.has("imgurls")) e.getAsJsonArray("imgurls").forEach(x -> urls.add(url(x.getAsString())));
        o.add("imgurls", urls);
        if (detail) {
            JsonElement c = e.get("content");
            if (c != null && c.isJsonArray()) {
                JsonArray pics = new JsonArray();
                for (JsonElement x : c.getAsJsonArray()) {
                    JsonObject p = x.getAsJsonObject();
                    pics.add(obj("url_s", url(s(p, "img")), "url_b", url(s(p, "img")), "title", s(p, "title"),
                            "content", s(p, "content")));
                }
                o.addProperty("content", pics.toString());
            } else {
                o.addProperty("content", s(e, "content"));
            }
        }
        List<JsonObject> likes = likesOf(id);
        o.addProperty("like", String.valueOf(likes.size()));
        o.addProperty("already", me != null && likes.stream().anyMatch(x -> s(x, "uid").equals(s(me, "uid"))) ? "1" : "0");
        JsonArray liked = new JsonArray();
        likes.stream().limit(10).forEach(x -> liked.add(person(s(x, "uid"))));
        o.add("liked_user", liked);
        o.addProperty("comment", String.valueOf(commentCount("1", id)));
        times(o, e);
        o.add("share", share(s(e, "title"), s(e, "preface") + s(e, "subtitle"), s(e, "img"), id));
        return o;
    }

    List<JsonObject> signupsOf(String aid) {
        return signups.stream().filter(x -> s(x, "aid").equals(aid)).collect(Collectors.toList());
    }

    /** 4 deleted, 2 ended, 3 full, 1 sign-up closed (started), 0 open. */
    String activityStatus(JsonObject a) {
        long now = now(), all = l(a, "all_total");
        if (s(a, "deleted").equals("1")) return "4";
        if (now > l(a, "end_at")) return "2";
        if (all > 0 && signupsOf(s(a, "id")).size() >= all) return "3";
        if (now > l(a, "start_at")) return "1";
        return "0";
    }

    JsonObject activity(JsonObject a, JsonObject me) {
        String id = s(a, "id");
        JsonObject o = pick(a, "id", "title", "type", "stype", "sponsor", "sponsor_phone", "start_at", "end_at", "province",
                "city", "area", "address", "fee", "all_total", "intro", "schedule", "comment_switch", "top");
        o.addProperty("aid", id);
        o.addProperty("type_name", ACTIVITY_TYPES[Math.min(5, Math.max(0, (int) l(a, "type")))]);
        o.addProperty("lat", a.has("lat") ? a.get("lat").getAsDouble() : 0);
        o.addProperty("lng", a.has("lng") ? a.get("lng").getAsDouble() : 0);
        img(o, s(a, "img"));
        List<JsonObject> su = signupsOf(id);
        o.addProperty("add_total", String.valueOf(su.size()));
        o.addProperty("status", activityStatus(a));
        o.addProperty("is_attend", me != null && su.stream().anyMatch(x -> s(x, "uid").equals(s(me, "uid"))) ? "1" : "0");
        JsonArray people = new JsonArray();
        su.stream().limit(6).forEach(x -> {
            JsonObject p = person(s(x, "uid"));
            people.add(pick(p, "uid", "username", "avatar_url_s"));
        });
        o.add("attend_people", people);
        times(o, a);
        o.add("share", share(s(a, "title"), s(a, "intro"), s(a, "img"), id));
        return o;
    }

    static String root(JsonObject c) {
        return s(c, "root").equals("0") ? s(c, "id") : s(c, "root");
    }

    List<JsonObject> thread(String rootId) {
        return comments.stream().filter(c -> s(c, "root").equals(rootId)).collect(Collectors.toList());
    }

    int likeCount(String cid) {
        return (int) commentLikes.stream().filter(k -> k.endsWith("|" + cid)).count();
    }

    JsonObject comment(JsonObject c, JsonObject me, boolean withReplies) {
        String id = s(c, "id");
        JsonObject o = pick(c, "id", "uid", "content", "type", "obj_id", "pid", "top");
        JsonObject author = person(s(c, "uid"));
        o.addProperty("username", s(author, "username"));
        o.addProperty("avatar_url_s", s(author, "avatar_url_s"));
        o.addProperty("role", s(author, "role"));
        o.addProperty("like", String.valueOf(likeCount(id)));
        o.addProperty("already", me != null && commentLikes.contains(s(me, "uid") + "|" + id) ? "1" : "0");
        List<JsonObject> replies = s(c, "root").equals("0") ? newest(thread(id), x -> true) : new ArrayList<>();
        o.addProperty("reply", String.valueOf(replies.size()));
        JsonArray ra = new JsonArray();
        if (withReplies) replies.stream().limit(3).forEach(x -> ra.add(comment(x, me, false)));
        o.add("replies", ra);
        times(o, c);
        return o;
    }

    /** The object a comment is about: 1 exhibition, 2 activity, 3 article. */
    JsonObject target(String type, String objId) {
        switch (type) {
            case "1":
                return find(exhibitions, objId);
            case "2":
                return find(activities, objId);
            case "3":
                return find(articles, objId);
            default:
                return null;
        }
    }

    JsonObject listcyItem(JsonObject x) {
        JsonObject o = pick(x, "id", "type", "title", "tags", "username", "mob_number", "uid");
        img(o, s(x, "img"));
        times(o, x);
        return o;
    }

    JsonObject message(JsonObject m) {
        JsonObject o = pick(m, "id", "from", "to", "title", "content", "action", "action_type", "action_obj_id", "action_id",
                "type", "status", "view_time");
        o.addProperty("type_img", (int) l(m, "type_img"));
        o.addProperty("created_at", l(m, "created_at"));
        o.addProperty("created_at_str", str(l(m, "created_at")));
        o.addProperty("created_at_display", display(l(m, "created_at")));
        return o;
    }

    /** A class tree with imgurl labels turned into URLs; leaves keep no "child" key. */
    JsonArray classes(JsonArray tree) {
        JsonArray a = new JsonArray();
        for (JsonElement e : tree) {
            JsonObject n = e.getAsJsonObject();
            JsonObject o = obj("name", s(n, "name"), "type", s(n, "type"), "imgurl", url(s(n, "imgurl")));
            if (n.has("child")) o.add("child", classes(n.getAsJsonArray("child")));
            a.add(o);
        }
        return a;
    }

    // ---- web pages ----

    String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    /** The page for a static page, policy/supply/demand item, article, exhibition or activity id. */
    String webPage(String id) {
        JsonObject o;
        if ((o = find(pages, id)) != null) return html(s(o, "title"), s(o, "html"));
        if ((o = find(listcy, id)) != null) {
            String contact = has(s(o, "username")) ? "<p>联系人：" + esc(s(o, "username") + " " + s(o, "mob_number")) + "</p>" : "";
            String pic = has(s(o, "img")) ? "<p><img style=\"max-width:100%\" src=\"" + url(s(o, "img")) + "\"></p>" : "";
            return html(s(o, "title"), "<p>" + str(l(o, "created_at")) + " " + esc(s(o, "tags")) + "</p>" + pic + s(o, "content") + contact);
        }
        if ((o = find(articles, id)) != null) return html(s(o, "title"), "<p>" + s(o, "source") + "</p>" + s(o, "content"));
        if ((o = find(activities, id)) != null) return html(s(o, "title"), "<p>" + s(o, "intro") + "</p>");
        if ((o = find(exhibitions, id)) != null) {
            return html(s(o, "title"), "<p>" + s(o, "preface") + "</p>" + (o.get("content") instanceof JsonPrimitive ? s(o, "content") : ""));
        }
        return null;
    }
}
