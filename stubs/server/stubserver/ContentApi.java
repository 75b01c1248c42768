// Stand-in for the app's backend: news and industry articles, exhibitions, policy / supply /
// demand items (listcy), activities, comments, ads, classes, searches and hot words.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.StubServer.Req;
import stubserver.StubServer.Route;

import static stubserver.Store.err;
import static stubserver.Store.find;
import static stubserver.Store.has;
import static stubserver.Store.newest;
import static stubserver.Store.obj;
import static stubserver.Store.page;
import static stubserver.Store.s;

/**
 * Holds the content routes of the stub backend. Each handler reads request fields through Req, and
 * each reads and changes the shared Store in place. Failures are thrown through Store.err with a
 * status code and a message, so no handler returns an error value.
 */
class ContentApi {

    /**
     * This is the only state the class has. Every list, counter and seed table the routes use
     * belongs to the Store, so a change made by one route is seen by the others.
     */
    private final Store st;

    ContentApi(Store st) {
        this.st = st;
    }

    /**
     * The map is filled with route paths that have no leading slash, each paired with its handler.
     * A second put for the same path would replace the first one.
     */
    void register(Map<String, Route> m) {
        m.put("v1/article/classes", r -> st.classes(st.seed.getAsJsonArray("article_classes")));
        m.put("v1/industry/classes", r -> st.classes(st.seed.getAsJsonArray("industry_classes")));
        m.put("v1/article/list", r -> articles(r, "news"));
        m.put("v1/industry/list", r -> articles(r, "industry"));
        m.put("v1/article/detail", r -> article(r, "news"));
        m.put("v1/industry/detail", r -> article(r, "industry"));
        // News search searches only articles whose kind is "news". It matches the keyword against
        // the title, short title and source, and logs the keyword under the scope "news" for the
        // hot words.
        m.put("v1/article/search", r -> search(r, "news", st.articles, a -> s(a, "kind").equals("news"),
                a -> st.article(a, false), "title", "short_title", "source"));
        m.put("v1/industry/search", r -> search(r, "industry", st.articles, a -> s(a, "kind").equals("industry"),
                a -> st.article(a, false), "title", "short_title", "source"));
        m.put("v1/article/hotwords", r -> st.hotWords(r.opt("type")));
        // Each seed key is turned into a full webpage URL. For example, a seed entry with id 7
        // becomes st.base + "v1/webpage/detail?id=7".
        m.put("v1/article/bannerurl", r -> {
            JsonObject o = new JsonObject();
            st.seed.getAsJsonObject("bannerurl").entrySet().forEach(e -> o.addProperty(e.getKey(),
                    st.base + "v1/webpage/detail?id=" + e.getValue().getAsString()));
            return o;
        });
        m.put("v1/exhibition/classes", this::exhibitionClasses);
        m.put("v1/exhibition/list", this::exhibitions);
        m.put("v1/exhibition/detail", this::exhibition);
        // Exhibition search keeps every exhibition and matches title, subtitle and tags. It passes
        // r.user to the projection, so each result is built for the caller.
        m.put("v1/exhibition/search", r -> search(r, "show", st.exhibitions, e -> true,
                e -> st.exhibition(e, r.user, false), "title", "subtitle", "tags"));
        m.put("v1/exhibition/various", this::various);
        m.put("v1/exhibition/like", r -> like(r, true));
        m.put("v1/exhibition/unlike", r -> like(r, false));
        m.put("v1/exhibition/listcy", this::listcy);
        // The policy home page holds up to five of the newest items for each of the two policy
        // types: 111 under zxzc and 112 under zcjd.
        m.put("v1/exhibition/listcyhome", r -> {
            JsonObject o = new JsonObject();
            o.add("zxzc", top5("111"));
            o.add("zcjd", top5("112"));
            return o;
        });
        m.put("v1/exhibition/supdem", this::supplyDemand);
        m.put("v1/activity/list", this::activities);
        // The activity id may come as aid or as id. A missing or deleted activity gives a 404
        // before any projection runs.
        m.put("v1/activity/detail", r -> st.activity(activity(r.req("活动", "aid", "id")), r.user));
        // Deleted activities are left out of the search as well as out of the list.
        m.put("v1/activity/search", r -> search(r, "activity", st.activities, a -> !s(a, "deleted").equals("1"),
                a -> st.activity(a, r.user), "title", "sponsor", "city", "address"));
        m.put("v1/activity/commit", this::signUp);
        m.put("v1/activity/publish", this::publishActivity);
        m.put("v1/comment/list", this::comments);
        m.put("v1/comment/detail", this::commentDetail);
        m.put("v1/comment/commit", this::commit);
        m.put("v1/comment/like", this::likeComment);
        m.put("v1/comment/delete", this::deleteComment);
        m.put("v1/advertise/get", this::ads);
        m.put("v1/industry/latest", this::publishProduct);
        // The user's followed selection is stored under their uid, and the route answers an empty
        // object.
        m.put("v1/industry/save", r -> {
            st.followed.put(s(r.need(), "uid"), r.opt("ids", "classes", "type", "tags"));
            return new JsonObject();
        });
    }

    /** A "type"/"top" filter value that means "all": absent, empty or "0". */
    private static boolean all(String v) {
        // The value is trimmed before the checks, so " 0 " and "  " both count as "all".
        return v == null || v.trim().isEmpty() || v.trim().equals("0");
    }

    /**
     * Only the exact value "1" limits results to pinned items. A value of "0", a missing value or
     * any other value applies no limit.
     */
    private static boolean pinnedOnly(Req r) {
        return "1".equals(r.opt("top"));
    }

    /** Keyword search in one scope: records the keyword for the hot words, then pages. */
    private JsonElement search(Req r, String scope, List<JsonObject> from, Predicate<JsonObject> keep,
                               java.util.function.Function<JsonObject, JsonObject> proj, String... fields) {
        // The keyword may come under any of three names. The first argument is the label used in
        // the error when none of them is present.
        String k = r.req("搜索关键词", "keyword", "key", "kw");
        // The keyword is logged before the filtering, so a search that finds nothing still counts
        // toward the hot words.
        st.logSearch(scope, k);
        // A record must pass both the scope's own filter and the keyword match on the given
        // fields. The list then goes through newest and page, and each record is built by proj.
        return page(r, newest(from, x -> keep.test(x) && Store.matches(x, k, fields)), proj);
    }

    // ---- articles ----

    private Object articles(Req r, String kind) {
        // type can be null. Because all(type) is checked first, type.trim() is reached only when a
        // real value is present.
        String type = r.p("type");
        // The class filter goes through Store.inClass with the article parent table rather than an
        // exact type match. The pinned filter applies only when top is "1".
        return page(r, newest(st.articles, a -> s(a, "kind").equals(kind)
                && (all(type) || Store.inClass(st.articleParent, s(a, "type"), type.trim()))
                && (!pinnedOnly(r) || s(a, "top").equals("1"))), a -> st.article(a, false));
    }

    private Object article(Req r, String kind) {
        JsonObject a = find(st.articles, r.req("文章", "id"));
        // A kind mismatch gives the same 404 as a missing id, so a news id cannot be read through
        // the industry detail route, and the reverse.
        if (a == null || !s(a, "kind").equals(kind)) throw err("404", "文章不存在或已删除");
        // Every detail read raises the view count by one. The count is stored back as a string,
        // for example "41" becomes "42".
        a.addProperty("view", String.valueOf(Store.l(a, "view") + 1));
        return st.article(a, true);
    }

    // ---- exhibitions ----

    /** The whole class tree, or with cls the children of that class. */
    private Object exhibitionClasses(Req r) {
        JsonArray tree = st.classes(st.seed.getAsJsonArray("exhibition_classes"));
        // The class may be given as cls or as type. Without it, the whole tree is returned.
        String cls = r.p("cls", "type");
        if (!has(cls)) return tree;
        JsonArray found = childrenOf(tree, cls.trim());
        // A class that is not in the tree gives an empty array rather than an error.
        return found == null ? new JsonArray() : found;
    }

    /**
     * This is a depth-first search. It returns an empty array for a class that is found but has no
     * child list, and null only when the class is found nowhere. For example, with tree
     * [A{child:[B]}], B gives [] and C gives null.
     */
    private static JsonArray childrenOf(JsonArray tree, String type) {
        for (JsonElement e : tree) {
            JsonObject n = e.getAsJsonObject();
            if (s(n, "type").equals(type)) return n.has("child") ? n.getAsJsonArray("child") : new JsonArray();
            JsonArray deeper = n.has("child") ? childrenOf(n.getAsJsonArray("child"), type) : null;
            if (deeper != null) return deeper;
        }
        return null;
    }

    private Object exhibitions(Req r) {
        // is_trade is compared as the text of its number. "1" matches a stored 1, but "01" does
        // not, because String.valueOf gives "1". p_id is compared as text after trimming.
        String type = r.p("type"), trade = r.p("is_trade"), pid = r.p("p_id");
        return page(r, newest(st.exhibitions, e -> (all(type) || Store.inClass(st.exhibitionParent, s(e, "type"), type.trim()))
                && (!has(trade) || String.valueOf(Store.l(e, "is_trade")).equals(trade.trim()))
                && (!has(pid) || s(e, "p_id").equals(pid.trim()))
                && (!pinnedOnly(r) || s(e, "top").equals("1"))), e -> st.exhibition(e, r.user, false));
    }

    /**
     * Both the exhibition detail and the like routes use this lookup, so an unknown exhibition
     * gives the same 404 message in each.
     */
    private JsonObject exhibitionOrFail(String id) {
        JsonObject e = find(st.exhibitions, id);
        if (e == null) throw err("404", "展品不存在或已删除");
        return e;
    }

    private Object exhibition(Req r) {
        JsonObject e = exhibitionOrFail(r.req("展品", "id"));
        // As with articles, each detail read raises the stored view count by one.
        e.addProperty("view", String.valueOf(Store.l(e, "view") + 1));
        return st.exhibition(e, r.user, true);
    }

    /**
     * Showcase home, up to six of each: the trade show (is_trade 1: exhibitors and the entries to the
     * art categories and the art bank), companies, products and art works.
     */
    private Object various(Req r) {
        JsonObject o = new JsonObject();
        // hyzs holds trade exhibits (is_trade 1), qyzs holds type 5, and cpzs holds type 3.
        o.add("hyzs", six(e -> Store.l(e, "is_trade") == 1, r));
        o.add("qyzs", six(e -> s(e, "type").equals("5"), r));
        o.add("cpzs", six(e -> s(e, "type").equals("3"), r));
        // ysjzs holds class 4 and its descendants according to Store.inClass, but only those that
        // are not trade exhibits.
        o.add("ysjzs", six(e -> Store.inClass(st.exhibitionParent, s(e, "type"), "4") && Store.l(e, "is_trade") == 0, r));
        return o;
    }

    private JsonArray six(Predicate<JsonObject> keep, Req r) {
        JsonArray a = new JsonArray();
        // The limit is applied after newest, so each group takes its first six records.
        newest(st.exhibitions, keep).stream().limit(6).forEach(e -> a.add(st.exhibition(e, r.user, false)));
        return a;
    }

    /**
     * Liking is idempotent: a user who likes twice adds only one record. Unlike removes every
     * record that pairs this user with this exhibition. The answered count is recomputed after the
     * change.
     */
    private Object like(Req r, boolean like) {
        JsonObject u = r.need();
        String id = s(exhibitionOrFail(r.req("展品", "id", "eid")), "id"), uid = s(u, "uid");
        // The already check only decides whether a like adds a record. The "already" field in the
        // answer simply echoes the requested action.
        boolean already = st.likesOf(id).stream().anyMatch(x -> s(x, "uid").equals(uid));
        if (like && !already) {
            JsonObject x = obj("id", st.nextId(), "uid", uid, "eid", id);
            x.addProperty("created_at", Store.now());
            st.exLikes.add(x);
        } else if (!like) {
            st.exLikes.removeIf(x -> s(x, "uid").equals(uid) && s(x, "eid").equals(id));
        }
        // For example, with 2 likes, a new like answers like "3" and already "1". Repeating that
        // like still answers "3".
        return obj("like", String.valueOf(st.likesOf(id).size()), "already", like ? "1" : "0");
    }

    // ---- policy / supply / demand items ----

    /** By type (107 supply, 109 demand, 111/112 policy), or a policy search by keyword. */
    private Object listcy(Req r) {
        String type = r.p("type");
        // If a keyword is present under any of its names, the route switches from listing to
        // search.
        if (has(r.p("keyword", "key", "kw"))) {
            // When a search has no type, it is limited to the policy types 111 and 112. A plain
            // list with no type returns items of every type. A search with type 107 matches only
            // 107.
            return search(r, "zcpt", st.listcy, x -> all(type) ? s(x, "type").matches("111|112") : s(x, "type").equals(type.trim()),
                    st::listcyItem, "title", "tags");
        }
        return page(r, newest(st.listcy, x -> all(type) || s(x, "type").equals(type.trim())), st::listcyItem);
    }

    /**
     * Only an exact type match is used here, and at most the first five items from newest are
     * taken.
     */
    private JsonArray top5(String type) {
        JsonArray a = new JsonArray();
        newest(st.listcy, x -> s(x, "type").equals(type)).stream().limit(5).forEach(x -> a.add(st.listcyItem(x)));
        return a;
    }

    private Object supplyDemand(Req r) {
        JsonObject u = r.org();
        String type = r.req("类型", "type");
        // Only supply (107) and demand (109) items can be published. Policy types are rejected
        // with a 400.
        if (!type.matches("107|109")) throw err("400", "类型错误，只能发布供方或需方信息");
        // The content is escaped and wrapped in one paragraph. The tags join a supply or demand
        // prefix with the organisation name. The image comes from either the img or the file
        // field.
        JsonObject x = obj("id", st.nextId(), "type", type, "title", r.req("标题", "title", "name"),
                "content", "<p>" + Store.esc(r.req("内容", "content", "intro", "brief")) + "</p>",
                "username", r.req("联系人", "username", "contact", "name"), "mob_number", r.req("联系电话", "mob_number", "phone"),
                "tags", (type.equals("107") ? "供方 · " : "需方 · ") + s(u, "org_name"), "uid", s(u, "uid"),
                "img", st.imageFrom(r, "img", "file"));
        x.addProperty("created_at", Store.now());
        st.listcy.add(x);
        r.msg = "发布成功";
        return obj("id", s(x, "id"));
    }

    // ---- activities ----

    private JsonObject activity(String id) {
        JsonObject a = find(st.activities, id);
        // A deleted flag of "1" is treated the same as a missing activity.
        if (a == null || s(a, "deleted").equals("1")) throw err("404", "活动不存在或已删除");
        return a;
    }

    private Object activities(Req r) {
        String type = r.p("type"), stype = r.p("stype");
        // Unlike articles and exhibitions, the activity type is matched exactly, with no class
        // tree. stype is matched only when it is given.
        return page(r, newest(st.activities, a -> !s(a, "deleted").equals("1")
                && (all(type) || s(a, "type").equals(type.trim()))
                && (!has(stype) || s(a, "stype").equals(stype.trim()))
                && (!pinnedOnly(r) || s(a, "top").equals("1"))), a -> st.activity(a, r.user));
    }

    private Object signUp(Req r) {
        JsonObject u = r.need();
        JsonObject a = activity(r.req("活动", "aid", "id"));
        String aid = s(a, "id"), uid = s(u, "uid");
        // The duplicate check comes before the status check, so a user who has already signed up
        // gets that message even when the activity is full or over.
        if (st.signupsOf(aid).stream().anyMatch(x -> s(x, "uid").equals(uid))) throw err("400", "您已报名该活动");
        // Only status "0" lets the sign-up go on. "3" means full and "2" means ended, and any
        // other status counts as sign-up closed.
        switch (st.activityStatus(a)) {
            case "0":
                break;
            case "3":
                throw err("400", "报名人数已满");
            case "2":
                throw err("400", "活动已结束");
            default:
                throw err("400", "报名已截止");
        }
        String no;
        do {
            // This always gives an eight-digit code from 10000000 to 99999999. For example, a
            // random value of 0.5 gives 10000000 + 45000000 = 55000000.
            no = String.valueOf(10000000 + (long) (Math.random() * 90000000));
        } while (hasAttendNo(no));
        JsonObject x = obj("id", st.nextId(), "aid", aid, "uid", uid, "attend_no", no);
        x.addProperty("created_at", Store.now());
        st.signups.add(x);
        st.addMessage(uid, "1", "0", "活动报名成功", "您已成功报名「" + s(a, "title") + "」，签到码 " + no,
                "activity", "2", aid, aid);
        r.msg = "报名成功";
        return obj("attend_no", no);
    }

    private boolean hasAttendNo(String no) {
        return st.signups.stream().anyMatch(x -> s(x, "attend_no").equals(no));
    }

    /** "yyyy-MM-dd HH:mm" (seconds optional), "yyyy-MM-dd" or Unix seconds. */
    private static long time(String v, String label) {
        v = v.trim();
        // A value of nine to eleven digits is taken as Unix seconds as it stands.
        if (v.matches("\\d{9,11}")) return Long.parseLong(v);
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat df = new SimpleDateFormat(f);
                df.setLenient(false);
                // A pattern is tried only when the input has exactly its length: 19, 16 or 10
                // characters. Non-lenient parsing rejects out-of-range fields, and the parsed
                // milliseconds are turned into seconds in the default time zone.
                if (v.length() == f.length()) return df.parse(v).getTime() / 1000;
            } catch (ParseException e) {
                // Once a pattern of matching length fails, no other pattern is tried and the
                // format error is thrown.
                break;
            }
        }
        throw err("400", label + "格式错误");
    }

    private Object publishActivity(Req r) {
        JsonObject u = r.org();
        long start = time(r.req("开始时间", "start_at", "start_time", "start"), "开始时间");
        long end = time(r.req("结束时间", "end_at", "end_time", "end"), "结束时间");
        // An end equal to the start is also rejected. The end must be strictly later.
        if (end <= start) throw err("400", "结束时间须晚于开始时间");
        String type = r.req("活动类型", "type");
        if (!type.matches("[1-5]")) throw err("400", "活动类型错误");
        // Published activities always get stype "2", are not pinned and have comments switched on.
        // The sponsor falls back to the username when there is no organisation name, an empty fee
        // becomes "0", and a negative all_total is clamped to 0.
        JsonObject a = obj("id", st.nextId(), "type", type, "stype", "2", "title", r.req("活动主题", "title", "theme"),
                "intro", r.req("活动简介", "intro", "brief", "content"), "schedule", r.opt("schedule"),
                "province", r.opt("province"), "city", r.opt("city"), "area", r.opt("area", "district"),
                "address", r.req("活动地址", "address"), "sponsor", has(s(u, "org_name")) ? s(u, "org_name") : s(u, "username"),
                "sponsor_phone", s(u, "mob_number"), "fee", r.opt("fee").isEmpty() ? "0" : r.opt("fee"),
                "all_total", String.valueOf(Math.max(0, r.num("all_total", 0))), "comment_switch", "1", "top", "0",
                "deleted", "0", "publisher", s(u, "uid"), "img", st.imageFrom(r, "img", "file"));
        // The start and end times are stored as numbers, unlike most of the other fields, which
        // are strings.
        a.addProperty("start_at", start);
        a.addProperty("end_at", end);
        a.addProperty("created_at", Store.now());
        st.activities.add(a);
        r.msg = "发布成功";
        return obj("id", s(a, "id"));
    }

    // ---- comments ----

    private Object comments(Req r) {
        String type = r.req("评论类型", "type"), objId = r.req("评论对象", "obj_id");
        // Only top-level comments, those whose root is "0", are listed. Replies are reached
        // through the comment detail route.
        return page(r, newest(st.comments, c -> s(c, "type").equals(type) && s(c, "obj_id").equals(objId)
                && s(c, "root").equals("0") && (!pinnedOnly(r) || s(c, "top").equals("1"))), c -> st.comment(c, r.user, true));
    }

    private JsonObject commentOrFail(String id) {
        JsonObject c = find(st.comments, id);
        if (c == null) throw err("404", "评论不存在或已删除");
        return c;
    }

    /** A thread: main comment, paged replies, and the commented object. */
    private Object commentDetail(Req r) {
        JsonObject main = commentOrFail(r.req("评论", "id"));
        // Opening a reply still shows its whole thread, because the main comment is the one at
        // Store.root of the given comment.
        JsonObject thread = find(st.comments, Store.root(main));
        JsonObject o = new JsonObject();
        o.add("main", st.comment(thread, r.user, false));
        // When no page is given, page 1 is written into the request's own query map before the
        // replies are paged.
        Req paged = r.p("page") == null ? withPage(r) : r;
        o.add("sub", page(paged, newest(st.thread(s(thread, "id")), x -> true), c -> st.comment(c, r.user, false)));
        String type = s(thread, "type");
        JsonObject t = st.target(type, s(thread, "obj_id"));
        if (t == null) throw err("404", "评论对象不存在");
        // The comment type picks the projection: 1 is an exhibition, 2 is an activity, and
        // anything else is an article. No user is passed, so the target is not built for the
        // caller.
        JsonObject full = type.equals("1") ? st.exhibition(t, null, false) : type.equals("2") ? st.activity(t, null) : st.article(t, false);
        JsonObject target = Store.pick(full, "id", "type", "title", "display_effect", "img_id", "img_url_b", "img_url_m", "img_url_s");
        target.addProperty("type", type);
        JsonObject share = full.getAsJsonObject("share");
        // The share URL is replaced with a relative webpage path built from the target's id.
        share.addProperty("url", "/v1/webpage/detail?id=" + s(t, "id"));
        target.add("share", share);
        o.add("target", target);
        return o;
    }

    private static Req withPage(Req r) {
        r.q.put("page", "1");
        return r;
    }

    private Object commit(Req r) {
        JsonObject u = r.need();
        String type = r.req("评论类型", "type"), objId = r.req("评论对象", "obj_id");
        JsonObject t = st.target(type, objId);
        if (t == null) throw err("404", "评论对象不存在");
        // A target whose comment_switch is anything other than "1" refuses new comments.
        if (!s(t, "comment_switch").equals("1")) throw err("400", "该内容已关闭评论");
        String content = r.req("评论内容", "content", "comment");
        String pid = r.p("pid", "cid", "parent_id");
        JsonObject parent = null;
        // A parent id that is missing or "0" makes a top-level comment.
        if (has(pid) && !pid.trim().equals("0")) {
            parent = find(st.comments, pid.trim());
            // A reply's parent must belong to the same type and object. Otherwise the parent is
            // reported as missing.
            if (parent == null || !s(parent, "type").equals(type) || !s(parent, "obj_id").equals(objId)) {
                throw err("404", "回复的评论不存在");
            }
        }
        // A top-level comment gets root "0". A reply gets its parent's root through Store.root, so
        // every reply in a thread points to the same top comment.
        JsonObject c = obj("id", st.nextId(), "type", type, "obj_id", objId, "pid", parent == null ? "0" : s(parent, "id"),
                "root", parent == null ? "0" : Store.root(parent), "uid", s(u, "uid"), "content", content, "top", "0");
        c.addProperty("created_at", Store.now());
        st.comments.add(c);
        // A notice is sent only to someone replying to another user's comment, never for
        // self-replies. An empty avatar URL is sent as "0".
        if (parent != null && !s(parent, "uid").equals(s(u, "uid"))) {
            String from = st.url(s(u, "avatar"));
            st.addMessage(s(parent, "uid"), "1", from.isEmpty() ? "0" : from, s(u, "username") + "回复了你的评论", content,
                    "comment", type, objId, Store.root(parent));
        }
        r.msg = "评论成功";
        return obj("id", s(c, "id"));
    }

    /** Likes (cancel absent or "0") or unlikes (cancel "1") a comment; answers the new count. */
    private Object likeComment(Req r) {
        JsonObject u = r.need();
        // A like is stored as the key "uid|commentId", for example "u7|42".
        String id = s(commentOrFail(r.req("评论", "id", "cid")), "id"), key = s(u, "uid") + "|" + id;
        if ("1".equals(r.opt("cancel", "is_cancel"))) st.commentLikes.remove(key);
        else st.commentLikes.add(key);
        // The "already" field is read after the change, so it shows the caller's state once this
        // request is done.
        return obj("like", String.valueOf(st.likeCount(id)), "already", st.commentLikes.contains(key) ? "1" : "0");
    }

    private Object deleteComment(Req r) {
        JsonObject u = r.need();
        JsonObject c = commentOrFail(r.req("评论", "id", "cid"));
        // Only the author can delete a comment. Anyone else gets a 403.
        if (!s(c, "uid").equals(s(u, "uid"))) throw err("403", "只能删除自己的评论");
        List<String> gone = new ArrayList<>();
        gone.add(s(c, "id"));
        // This is a breadth-first walk that adds each comment's direct replies to the end of the
        // list. An index loop is used because the list grows while it is read, which a for-each
        // loop would not allow. For example, deleting 1, where 2 replies to 1 and 3 replies to 2,
        // gives [1, 2, 3].
        for (int i = 0; i < gone.size(); i++) {
            String id = gone.get(i);
            st.comments.stream().filter(x -> s(x, "pid").equals(id)).forEach(x -> gone.add(s(x, "id")));
        }
        st.comments.removeIf(x -> gone.contains(s(x, "id")));
        // The likes of every removed comment go too. The comment id is the part of each key after
        // '|'.
        st.commentLikes.removeIf(k -> gone.contains(k.substring(k.indexOf('|') + 1)));
        r.msg = "删除成功";
        return new JsonObject();
    }

    // ---- ads and products ----

    private Object ads(Req r) {
        String pid = r.p("pid");
        JsonArray a = new JsonArray();
        // Ads are filtered by pid only when one is given, then sorted by ascending sort value.
        st.ads.stream().filter(x -> !has(pid) || s(x, "pid").equals(pid.trim()))
                .sorted((x, y) -> (int) (Store.l(x, "sort") - Store.l(y, "sort")))
                .forEach(x -> {
                    // Only the listed fields are copied, and the stored image is turned into
                    // img_url through st.url.
                    JsonObject o = Store.pick(x, "id", "name", "open_type", "action", "detail_id", "display_effect", "href");
                    o.addProperty("img_url", st.url(s(x, "img")));
                    a.add(o);
                });
        return a;
    }

    /** A member's new product: kept as a submission and published as an industry article. */
    private Object publishProduct(Req r) {
        JsonObject u = r.org();
        String type = r.req("类别", "type");
        // Only categories 1 to 3 are accepted.
        if (!type.matches("[1-3]")) throw err("400", "类别错误");
        String title = r.req("产品名称", "title", "name"), content = r.req("产品简介", "content", "intro");
        String company = r.opt("company_info", "company"), img = st.imageFrom(r, "img", "file");
        JsonObject sub = obj("id", st.nextId(), "uid", s(u, "uid"), "title", title, "content", content,
                "company_info", company, "type", type, "img", img);
        sub.addProperty("created_at", Store.now());
        st.submissions.add(sub);
        // The article reuses the submission's id and is given kind "industry", so it shows up in
        // the industry list, detail and search routes.
        JsonObject a = obj("id", s(sub, "id"), "kind", "industry", "type", type, "title", title, "short_title", "",
                "source", has(s(u, "org_name")) ? s(u, "org_name") : s(u, "username"),
                "content", "<p>" + Store.esc(content) + "</p>"
                        + (company.isEmpty() ? "" : "<h4>企业介绍</h4><p>" + Store.esc(company) + "</p>"),
                "img", img, "comment_switch", "1", "top", "0", "view", "0");
        a.add("imgurls", new JsonArray());
        a.addProperty("created_at", Store.now());
        st.articles.add(a);
        r.msg = "提交成功";
        return obj("id", s(a, "id"));
    }
}
