/*
 * Binds the personal-centre routes onto the ApiServer passed to register, which also keeps that
 * server in a static field, so register must run before allowPhotoUploads can add the avatar and
 * feedback PUT routes for the current and next hour; the detail and feedback-category routes add
 * them again on each call. Most handlers find the caller through me, which throws a 401 ApiError
 * when the request carries no known user id. Points, mails, works, comments, follows-related
 * counts and profile-change counters live in maps that state creates once per key in the shared
 * store, so every later call sees the same data. Other APIs feed the public works and comments
 * through published and addComment, while the collect, like and album lists read their content
 * from VideoApi, LiveApi and FeedApi.
 */
package stubserver;

// Replacement of the app's API server for the personal centre (Mine tab, profile edits, settings,
// account & safety, feedback, points, follows, messages, works, cashier). Per-user state is kept in
// the user maps of ApiServer.store() (written by LoginApi) and in ApiServer.store().values.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class PersonalApi {
    static final String USER = "api/rmrb-user-center/";
    static final String CREATOR = "api/rmrb-creator-user/c/rmrb-creator-user/creator/";
    static final String POINT = "api/rmrb-user-point/";
    static final String INTERACT = "api/rmrb-interact/interact/c/";
    static final String MAIL = "api/rmrb-inside-mail/c/inside-mail/";
    static final String PAY = "api/x-pay-payment/api/";
    static final String CONTENT = "api/rmrb-content-center/b/service/";
    static final int POINT_SIGN_IN = 5;
    static final int POINT_FEEDBACK = 10;
    static final int RULE_SIGN_IN = 6;

    /** Uploaded avatars and feedback images (oss/configs buckets "userPhone", "creatorPhone", "feedback"): "bucket/key" -> size in bytes. */
    public static final Map<String, Integer> PHOTOS = new ConcurrentHashMap<>();
    private static ApiServer server;

    private PersonalApi() {
    }

    /** Accepts avatar and feedback image PUTs (path or bucket-host style) under this hour's and the next hour's folders. */
    static void allowPhotoUploads() {
        long now = System.currentTimeMillis();
        for (long t : new long[]{now, now + 3_600_000L}) {
            String hour = new SimpleDateFormat("yyyyMMddHH").format(new Date(t));
            for (String[] b : new String[][]{{"user-photo", "user/"}, {"creator-photo", "creator/"}, {"feedback", "feedback/"}}) {
                ApiServer.Handler put = r -> {
                    String key = r.path.startsWith(b[0] + "/") ? r.path : b[0] + "/" + r.path;
                    PHOTOS.put(key, r.body() == null ? 0 : r.body().length());
                    return new ApiServer.Raw(200, "");
                };
                server.put(b[0] + "/" + b[1] + hour + "/*", put);
                server.put(b[1] + hour + "/*", put);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T state(String key, T init) {
        return (T) ApiServer.store().values.computeIfAbsent(key, k -> init);
    }

    static Map<String, Object> me(ApiServer.Req r) {
        String id = r.userId();
        Map<String, Object> u = id == null ? null : ApiServer.store().users.get(id);
        if (u == null) {
            throw new ApiServer.ApiError(401, "请先登录");
        }
        return u;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** userId -> points balance. */
    static Map<String, AtomicInteger> points() {
        return state("personal.points", new ConcurrentHashMap<String, AtomicInteger>());
    }

    /** userId -> point records (newest first). */
    static Map<String, List<Map<String, Object>>> pointFlow() {
        return state("personal.pointFlow", new ConcurrentHashMap<String, List<Map<String, Object>>>());
    }

    /** userId -> "ruleId@yyyy-MM-dd" done today. */
    static Map<String, Set<String>> rulesDone() {
        return state("personal.rulesDone", new ConcurrentHashMap<String, Set<String>>());
    }

    /** All feedback received. */
    public static List<Map<String, Object>> feedbacks() {
        return state("personal.feedbacks", new CopyOnWriteArrayList<Map<String, Object>>());
    }

    /** userId -> inside mails. */
    static Map<String, List<Map<String, Object>>> mails() {
        return state("personal.mails", new ConcurrentHashMap<String, List<Map<String, Object>>>());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static int addPoints(String userId, int value, String reason) {
        int balance = points().computeIfAbsent(userId, k -> new AtomicInteger()).addAndGet(value);
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("changeValue", value);
        rec.put("changeType", 1);
        rec.put("ruleName", reason);
        rec.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        pointFlow().computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(0, rec);
        return balance;
    }

    static List<Map<String, Object>> userMails(String userId) {
        return mails().computeIfAbsent(userId, k -> {
            List<Map<String, Object>> l = new CopyOnWriteArrayList<>();
            l.add(mail(1, "1", "系统通知", "欢迎来到个人中心"));
            l.add(mail(2, "2", "活动通知", "新活动上线了"));
            return l;
        });
    }

    static Map<String, Object> mail(int id, String classify, String title, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("classify", classify);
        m.put("title", title);
        m.put("message", message);
        m.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        m.put("contentType", "0");
        m.put("contentId", "");
        m.put("remark", "");
        m.put("linkUrl", "");
        m.put("read", false);
        return m;
    }

    static Map<String, Object> detail(Map<String, Object> u) {
        String id = s(u.get("id"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", id);
        m.put("userName", u.get("userName"));
        m.put("userType", s(u.get("userType")));
        m.put("creatorId", s(u.get("creatorId")));
        m.put("liveSwitch", s(u.getOrDefault("liveSwitch", "0")));
        m.put("headPhotoUrl", s(u.get("headPhotoUrl")));
        m.put("introduction", s(u.get("introduction")));
        m.put("province", s(u.get("province")));
        m.put("city", s(u.get("city")));
        m.put("district", s(u.get("county")));
        m.put("region", s(u.get("province")));
        Set<String> mine = FeedApi.setOf(FeedApi.follows(), id);
        m.put("attentionNum", String.valueOf(mine.size()));
        m.put("fansNum", String.valueOf(fansOf(u).size()));
        m.put("likeNum", "0");
        m.put("collectNum", "0");
        m.put("status", 1);
        Map<String, Object> score = new LinkedHashMap<>();
        score.put("pointValue", String.valueOf(points().computeIfAbsent(id, k -> new AtomicInteger()).get()));
        m.put("scoreBean", score);
        return m;
    }

    static List<String> fansOf(Map<String, Object> u) {
        List<String> fans = new ArrayList<>();
        String creatorId = s(u.get("creatorId"));
        if (blank(creatorId) || "0".equals(creatorId)) {
            return fans;
        }
        for (Map.Entry<String, Set<String>> e : FeedApi.follows().entrySet()) {
            if (e.getValue().contains(creatorId)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    public static void register(ApiServer s) {
        server = s;
        allowPhotoUploads();
        // ---- Mine tab ----
        s.post("api/rmrb-contact/contact/c/my/detail", r -> {
            allowPhotoUploads();
            return detail(me(r));
        });
        s.get(POINT + "auth/point/queryUserPoint", r -> {
            String id = s(me(r).get("id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", 1);
            m.put("userId", Integer.parseInt(id));
            m.put("pointValue", points().computeIfAbsent(id, k -> new AtomicInteger()).get());
            m.put("type", 1);
            return m;
        });
        s.get(POINT + "auth/medal/get", r -> {
            String id = s(me(r).get("id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("medalName", "新人");
            m.put("medalHeadPhoto", "");
            m.put("pointValue", String.valueOf(points().computeIfAbsent(id, k -> new AtomicInteger()).get()));
            return m;
        });

        // ---- profile edits ----
        s.post(USER + "user/completeUserInfo", r -> {
            Map<String, Object> u = me(r);
            String name = str(r.json(), "userName");
            if (name != null) {
                String plain = LoginApi.decrypt(name);
                if (blank(plain) || plain.length() > 12) {
                    throw new ApiServer.ApiError(40000, "昵称格式不正确");
                }
                u.put("userName", plain);
            }
            return "";
        });
        s.post(USER + "user/editUserDetail", r -> {
            Map<String, Object> u = me(r);
            JsonObject b = r.json();
            for (String k : new String[]{"introduction", "sex", "birthday", "province", "city", "county", "headPhotoUrl"}) {
                String v = str(b, k);
                if (v != null) {
                    u.put(k, "empty".equals(v) ? "" : v);
                }
            }
            return "";
        });
        s.get(CREATOR + "getCount", r -> {
            // changes left this month (one each): "1" name, "2" introduction, "3" avatar
            Map<String, Integer> m = new LinkedHashMap<>();
            for (String kind : new String[]{"1", "2", "3"}) {
                m.put(kind, Math.max(0, 1 - creatorChanges().getOrDefault(changeKey(r.query("creatorId"), kind), 0)));
            }
            return m;
        });

        // ---- settings ----
        s.get("api/rmrb-rec-mam/rec/c/queryCustom", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            Object v = me(r).get("ifCustom");
            m.put("ifCustom", v == null ? 1 : v);
            return m;
        });
        s.post("api/rmrb-rec-mam/rec/c/createCustom", r -> {
            String v = str(r.json(), "ifCustom");
            if (!"0".equals(v) && !"1".equals(v)) {
                throw new ApiServer.ApiError(40000, "ifCustom must be 0 or 1");
            }
            me(r).put("ifCustom", Integer.parseInt(v));
            return 1;
        });
        s.post(USER + "user/appLogout", r -> {
            me(r);
            String token = r.header("RMRB-X-TOKEN");
            if (token != null) {
                ApiServer.store().tokens.remove(token);
            }
            return "";
        });
        s.post(USER + "user/logoff", r -> {
            Map<String, Object> u = me(r);
            String id = s(u.get("id"));
            ApiServer.store().tokens.values().removeIf(id::equals);
            ApiServer.store().users.remove(id);
            return "";
        });

        // ---- account & safety ----
        s.get(USER + "user/security/query", r -> {
            Map<String, Object> u = me(r);
            Map<String, Object> m = new LinkedHashMap<>();
            String phone = s(u.get("phone"));
            m.put("phone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            Set<String> binds = binds(u);
            m.put("wechatBinding", binds.contains("4") ? "已绑定" : "");
            m.put("qqBinding", binds.contains("3") ? "已绑定" : "");
            m.put("weiboBinding", binds.contains("5") ? "已绑定" : "");
            m.put("logOffWaitTime", "7");
            m.put("logOffMsg", "注销后账号信息将被清除");
            return m;
        });
        s.post(USER + "user/thirdPart/bind", r -> {
            Map<String, Object> u = me(r);
            JsonObject b = r.json();
            String type = str(b, "bindType");
            if (blank(str(b, "token")) || !("3".equals(type) || "4".equals(type) || "5".equals(type))) {
                throw new ApiServer.ApiError(40000, "绑定参数错误");
            }
            binds(u).add(type);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("endPoint", "oss.local");
            m.put("bucketName", "rmrb-user");
            m.put("rmrbHeadImg", s(u.get("headPhotoUrl")));
            m.put("thirdHeadImg", "");
            return m;
        });
        s.post(USER + "user/thirdPart/unbind", r -> {
            Map<String, Object> u = me(r);
            if (!binds(u).remove(str(r.json(), "bindType"))) {
                throw new ApiServer.ApiError(40000, "未绑定");
            }
            return "";
        });

        // ---- feedback ----
        s.get(INTERACT + "user/optionClassify/list", r -> {
            allowPhotoUploads();
            List<Map<String, Object>> l = new ArrayList<>();
            String[] names = {"功能建议", "内容问题", "账号问题", "其他"};
            for (int i = 0; i < names.length; i++) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("id", i + 1);
                t.put("classifyName", names[i]);
                l.add(t);
            }
            return l;
        });
        s.post(INTERACT + "user/feedBack", r -> {
            JsonObject b = r.json();
            String text = str(b, "text");
            String phone = str(b, "phone");
            if (text == null || text.length() < 5 || phone == null || phone.length() != 11) {
                throw new ApiServer.ApiError(40000, "反馈内容或手机号不正确");
            }
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("userId", r.userId());
            f.put("userType", r.header("userType"));
            f.put("text", text);
            f.put("phone", phone);
            f.put("classifyFlagId", str(b, "classifyFlagId"));
            List<String> images = new ArrayList<>();
            if (b.has("imageUrls") && b.get("imageUrls").isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray("imageUrls")) {
                    images.add(e.getAsString());
                }
            }
            f.put("imageUrls", images);
            feedbacks().add(f);
            return "";
        });

        // ---- points ----
        s.get(POINT + "manager/user/signIn", r -> {
            String id = s(me(r).get("id"));
            if (!rulesDone().computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(RULE_SIGN_IN + "@" + today())) {
                throw new ApiServer.ApiError(40000, "今日已签到");
            }
            addPoints(id, POINT_SIGN_IN, "签到");
            return "";
        });
        s.post(POINT + "auth/point/queryExecutionOfRules", r -> {
            String id = s(me(r).get("id"));
            List<Map<String, Object>> l = new ArrayList<>();
            for (String done : rulesDone().computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet())) {
                if (done.endsWith("@" + today())) {
                    Map<String, Object> q = new LinkedHashMap<>();
                    q.put("id", Integer.parseInt(done.substring(0, done.indexOf('@'))));
                    l.add(q);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", l);
            return m;
        });
        s.post(POINT + "manager/pointRule/queryPagePointRule", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            l.add(rule(RULE_SIGN_IN, "每日签到", POINT_SIGN_IN, 1));
            l.add(rule(8, "意见反馈", POINT_FEEDBACK, 1));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", l);
            return m;
        });
        s.post(POINT + "auth/point/queryUserPointFlow", r -> {
            // one month's group {month, pointValue, list} of the records whose createTime falls in "month"
            String id = s(me(r).get("id"));
            JsonObject b = r.json();
            String month = blank(str(b, "month")) ? new SimpleDateFormat("yyyy-MM").format(new Date()) : str(b, "month");
            List<Map<String, Object>> inMonth = new ArrayList<>();
            int gained = 0;
            for (Map<String, Object> rec : pointFlow().computeIfAbsent(id, k -> new CopyOnWriteArrayList<>())) {
                if (s(rec.get("createTime")).startsWith(month)) {
                    inMonth.add(rec);
                    gained += (Integer) rec.get("changeValue");
                }
            }
            int num = blank(str(b, "pageNum")) ? 1 : Integer.parseInt(str(b, "pageNum"));
            int size = blank(str(b, "pageSize")) ? 10 : Integer.parseInt(str(b, "pageSize"));
            Map<String, Object> m = ApiServer.page(inMonth, num, size);
            m.put("month", month);
            m.put("pointValue", gained);
            m.put("totalPage", (inMonth.size() + size - 1) / size);
            return m;
        });

        // ---- follows / fans ----
        s.get(INTERACT + "attention/list", r -> {
            String id = s(me(r).get("id"));
            List<Map<String, Object>> l = new ArrayList<>();
            for (String creator : FeedApi.setOf(FeedApi.follows(), id)) {
                Map<String, Object> f = new LinkedHashMap<>();
                Map<String, Object> c = FeedApi.master(creator, null);
                f.put("attentionCreatorId", creator);
                f.put("attentionUserId", c == null ? creator : c.get("userId"));
                f.put("attentionUserName", c == null ? "创作者" + creator : c.get("userName"));
                f.put("attentionUserType", "2");
                f.put("attentionHeadPhotoUrl", "");
                f.put("status", 1);
                f.put("isAttention", 1);
                l.add(f);
            }
            return ApiServer.page(l, r);
        });
        s.get(INTERACT + "fans/list", r -> {
            Map<String, Object> u = me(r);
            List<Map<String, Object>> l = new ArrayList<>();
            for (String fan : fansOf(u)) {
                Map<String, Object> fu = ApiServer.store().users.get(fan);
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("fansUserId", fan);
                f.put("fansUserName", fu == null ? fan : s(fu.get("userName")));
                f.put("fansUserType", fu == null ? "1" : s(fu.get("userType")));
                f.put("fansHeadPhotoUrl", "");
                f.put("status", 0);
                l.add(f);
            }
            return ApiServer.page(l, r);
        });

        // ---- messages ----
        s.get(MAIL + "private/classify", r -> {
            String id = s(me(r).get("id"));
            Map<String, Map<String, Object>> latest = new LinkedHashMap<>();
            for (Map<String, Object> m : userMails(id)) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("classify", m.get("classify"));
                c.put("title", m.get("title"));
                c.put("message", m.get("message"));
                c.put("time", m.get("time"));
                latest.put(s(m.get("classify")), c);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", new ArrayList<>(latest.values()));
            return page;
        });
        s.get(MAIL + "private", r -> {
            String id = s(me(r).get("id"));
            String classify = r.query("classify");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> m : userMails(id)) {
                if (classify == null || classify.equals(m.get("classify"))) {
                    l.add(m);
                }
            }
            return ApiServer.page(l, r);
        });
        s.post(MAIL + "private/read", r -> {
            String id = s(me(r).get("id"));
            JsonArray ids = r.json().getAsJsonArray("mailIds");
            if (ids != null) {
                for (JsonElement e : ids) {
                    for (Map<String, Object> m : userMails(id)) {
                        if (s(m.get("id")).equals(e.getAsString())) {
                            m.put("read", true);
                        }
                    }
                }
            }
            return "";
        });

        // ---- works: own list, other creator's list, withdraw / pin / delete, submit to an activity ----
        s.get("api/rmrb-contact/contact/c/my/publish/list", r -> ApiServer.page(worksOf(s(me(r).get("id"))), r));
        s.get("api/rmrb-contact/contact/c/user/publish/list", r -> {
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> w : worksOf(r.query("publishUserId"))) {
                if (!"2".equals(s(w.get("onlineStatus")))) {
                    shown.add(w);
                }
            }
            return ApiServer.page(shown, r);
        });
        s.get(CONTENT + "content/line", r -> {
            Map<String, Object> w = ownWork(r, r.query("id"));
            w.put("onlineStatus", r.query("onlineStatus"));
            return new LinkedHashMap<String, Object>();
        });
        s.post(CONTENT + "creator/content/deleteContentInfo", r -> {
            Map<String, Object> w = ownWork(r, str(r.json(), "id"));
            worksOf(s(me(r).get("id"))).remove(w);
            return new LinkedHashMap<String, Object>();
        });
        s.post(CONTENT + "creator/content/topping", r -> {
            Map<String, Object> w = ownWork(r, str(r.json(), "id"));
            List<Map<String, Object>> list = worksOf(s(me(r).get("id")));
            boolean top = !Boolean.TRUE.equals(w.get("top"));
            w.put("top", top);
            list.remove(w);
            list.add(top ? 0 : list.size(), w);
            return "";
        });
        s.post("api/rmrb-activity-manage/c/activity/collect/content/bind", r -> {
            JsonObject b = r.json();
            Map<String, Object> w = ownWork(r, str(b, "contentId"));
            JsonArray subjects = b.has("subjects") && b.get("subjects").isJsonArray() ? b.getAsJsonArray("subjects") : new JsonArray();
            if (subjects.size() == 0) {
                throw new ApiServer.ApiError(40000, "请选择活动");
            }
            List<String> ids = new ArrayList<>();
            for (JsonElement e : subjects) {
                ids.add(str(e.getAsJsonObject(), "collectId"));
            }
            w.put("activities", ids);
            return new LinkedHashMap<String, Object>();
        });

        // ---- creator profile edits ----
        s.get(CREATOR + "getByUserId", r -> {
            Map<String, Object> m = detail(me(r));
            // the creator info (AuthorInfoBean) names them name / headerPhotoUrl
            m.put("name", m.get("userName"));
            m.put("headerPhotoUrl", m.get("headPhotoUrl"));
            return m;
        });
        s.post(CREATOR + "updateName", r -> {
            String name = str(r.json(), "name");
            if (blank(name)) {
                throw new ApiServer.ApiError(40000, "昵称不能为空");
            }
            me(r).put("userName", name);
            creatorChanges().merge(changeKey(str(r.json(), "creatorId"), "1"), 1, Integer::sum);
            return "";
        });
        s.post(CREATOR + "updateIntroduction", r -> {
            String intro = str(r.json(), "introduction");
            if (blank(intro)) {
                throw new ApiServer.ApiError(40000, "简介不能为空");
            }
            me(r).put("introduction", intro);
            creatorChanges().merge(changeKey(str(r.json(), "creatorId"), "2"), 1, Integer::sum);
            return "";
        });
        s.post(CREATOR + "updateIcon", r -> {
            String url = str(r.json(), "headerPhotoUrl");
            if (blank(url)) {
                throw new ApiServer.ApiError(40000, "头像不能为空");
            }
            me(r).put("headPhotoUrl", url);
            creatorChanges().merge(changeKey(str(r.json(), "creatorId"), "3"), 1, Integer::sum);
            return "";
        });

        s.post(CREATOR + "updateArea", r -> {
            Map<String, Object> u = me(r);
            JsonObject b = r.json();
            for (String k : new String[]{"provinceCode", "cityCode", "districtCode"}) {
                if (blank(str(b, k))) {
                    throw new ApiServer.ApiError(40000, "参数错误");
                }
                u.put(k, str(b, k));
            }
            return "";
        });

        // ---- collections, likes, compilations, a work's data for re-editing ----
        s.get(INTERACT + "collect/my/getCollectList", r -> {
            String type = r.query("type");
            List<Map<String, Object>> l = new ArrayList<>();
            for (String id : FeedApi.setOf(VideoApi.COLLECTS, s(me(r).get("id")))) {
                Map<String, Object> row = contentRow(id);
                if (type == null || type.equals(row.remove("collectType"))) {
                    l.add(row);
                }
            }
            return ApiServer.page(l, r);
        });
        s.get(INTERACT + "user/collect/list", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String id : FeedApi.setOf(VideoApi.COLLECTS, r.query("collectUserId"))) {
                Map<String, Object> row = contentRow(id);
                row.remove("collectType");
                l.add(row);
            }
            return ApiServer.page(l, r);
        });
        s.get(INTERACT + "like/my/getLikeList", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String id : FeedApi.setOf(FeedApi.likes(), s(me(r).get("id")))) {
                Map<String, Object> row = contentRow(id);
                row.remove("collectType");
                row.put("likeFlag", 1);
                l.add(row);
            }
            return ApiServer.page(l, r);
        });
        s.post("api/rmrb-content-search/b/service/content/serialsList", r -> {
            // the creator's albums: the serials of the videos the creator published
            JsonObject b = r.json();
            String creatorId = str(b, "creatorId");
            Map<String, Map<String, Object>> serials = new LinkedHashMap<>();
            synchronized (VideoApi.VIDEOS) {
                for (Map<String, Object> v : VideoApi.VIDEOS.values()) {
                    Object serial = v.get("serial");
                    if (serial instanceof Map && s(v.get("creatorId")).equals(creatorId)) {
                        Map<?, ?> sm = (Map<?, ?>) serial;
                        Map<String, Object> row = serials.computeIfAbsent(s(sm.get("serialId")), k -> new LinkedHashMap<>());
                        row.put("id", s(sm.get("serialId")));
                        row.put("title", s(sm.get("serialName")));
                        row.put("creatorId", creatorId);
                        row.put("createUser", s(((Map<?, ?>) v.get("creator")).get("userName")));
                        row.put("ossUrl", "");
                        row.put("contentSize", String.valueOf(Integer.parseInt(s(row.getOrDefault("contentSize", "0"))) + 1));
                    }
                }
            }
            JsonObject page = b.has("page") && b.get("page").isJsonObject() ? b.getAsJsonObject("page") : new JsonObject();
            int num = blank(str(page, "pageNum")) ? 1 : Integer.parseInt(str(page, "pageNum"));
            int size = blank(str(page, "pageSize")) ? 20 : Integer.parseInt(str(page, "pageSize"));
            return ApiServer.page(new ArrayList<>(serials.values()), num, size);
        });
        s.get(CONTENT + "content/data", r -> {
            // the publish request of the user's own work, as the publish page gets it back to re-edit
            String id = r.query("id");
            ownWork(r, id);
            JsonObject body = published().get(id);
            if (body == null) {
                throw new ApiServer.ApiError(40004, "作品不存在");
            }
            JsonObject data = body.deepCopy();
            data.addProperty("id", id);
            return data;
        });

        // ---- my comments ----
        s.get("interact/appUserComment/getCommentByUser", r -> {
            String id = s(me(r).get("id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rows", ApiServer.page(commentsOf(id), r).get("list"));
            return m;
        });
        s.post("interact/appUserComment/save", r -> {
            Map<String, Object> u = me(r);
            JsonObject b = r.json();
            String text = str(b, "comCont");
            if (blank(text)) {
                throw new ApiServer.ApiError(40000, "评论内容不能为空");
            }
            addComment(s(u.get("id")), String.valueOf(COMMENT_IDS.incrementAndGet()), text, str(b, "objectCreateBy"));
            commentsOf(s(u.get("id"))).get(0).put("repComId", str(b, "repComId"));
            return "";
        });
        s.post("interact/appUserComment/delete", r -> {
            String id = s(me(r).get("id"));
            String ids = str(r.json(), "ids");
            if (ids == null || !commentsOf(id).removeIf(c -> ids.equals(c.get("id")))) {
                throw new ApiServer.ApiError(40004, "评论不存在");
            }
            return "";
        });

        // ---- cashier: the payment is never confirmed here (unpaid) ----
        s.post(PAY + "pay-mall", r -> {
            JsonObject b = r.json();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bizNo", str(b, "bizNo"));
            m.put("status", "UNPAID");
            m.put("extra", new LinkedHashMap<String, Object>());
            return m;
        });
        s.post(PAY + "pay/query", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bizNo", str(r.json(), "bizNo"));
            m.put("status", "UNPAID");
            m.put("gmtPaid", null);
            return m;
        });
        // pay options the cashier desk offers for an order
        s.post(PAY + "consult", r -> {
            List<Map<String, Object>> options = new ArrayList<>();
            for (String[] o : new String[][]{{"ALIPAY", "支付宝"}, {"WECHAT_PAY", "微信支付"}}) {
                Map<String, Object> option = new LinkedHashMap<>();
                option.put("code", o[0]);
                option.put("name", o[1]);
                option.put("enabled", true);
                options.add(option);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("payOptions", options);
            return m;
        });
    }

    /** userId -> published works (WorksBean fields), pinned first. */
    public static List<Map<String, Object>> worksOf(String userId) {
        Map<String, List<Map<String, Object>>> all = state("personal.works", new ConcurrentHashMap<String, List<Map<String, Object>>>());
        return all.computeIfAbsent(userId == null ? "" : userId, k -> new CopyOnWriteArrayList<>());
    }

    static final AtomicInteger COMMENT_IDS = new AtomicInteger(9000);

    /** userId -> the user's own comments, newest first. */
    public static List<Map<String, Object>> commentsOf(String userId) {
        Map<String, List<Map<String, Object>>> all = state("personal.comments", new ConcurrentHashMap<String, List<Map<String, Object>>>());
        return all.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
    }

    /** "creatorId|kind|yyyy-MM" -> creator profile changes of that kind in that month. */
    static Map<String, Integer> creatorChanges() {
        return state("personal.creatorChanges", new ConcurrentHashMap<String, Integer>());
    }

    static String changeKey(String creatorId, String kind) {
        return creatorId + "|" + kind + "|" + new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    /** contentId -> the publish request of a work published in the app. */
    static Map<String, JsonObject> published() {
        return state("personal.published", new ConcurrentHashMap<String, JsonObject>());
    }

    /** A work published in the app (VideoApi's publish) joins the user's works. */
    public static void published(String userId, String contentId, JsonObject body) {
        published().put(contentId, body);
        addWork(userId, contentId, str(body, "title"));
    }

    /** A comment posted on a content joins the user's own comments ("my comments"). */
    public static void addComment(String userId, String id, String text, String objectCreateBy) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("comCont", text);
        c.put("objectCreateBy", objectCreateBy);
        c.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        commentsOf(userId).add(0, c);
    }

    /** A collected or liked content as the lists show it (CollectBean / LikeBean fields); collectType 1 video, 2 playback, 3 album. */
    static Map<String, Object> contentRow(String id) {
        Map<String, Object> v = VideoApi.VIDEOS.get(id);
        Map<String, Object> room = id.matches("\\d{1,18}") ? LiveApi.ROOMS.get(Long.parseLong(id)) : null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("contentId", id);
        m.put("contentSource", 1);
        if (v != null) {
            m.put("contentTitle", v.get("title"));
            m.put("contentType", 1);
            m.put("creatorId", v.get("creatorId"));
            m.put("userName", ((Map<?, ?>) v.get("creator")).get("userName"));
            m.put("collectType", "1");
        } else if (room != null) {
            m.put("contentTitle", room.get("title"));
            m.put("contentType", 5);
            m.put("creatorId", ((Map<?, ?>) room.get("creator")).get("creatorId"));
            m.put("userName", ((Map<?, ?>) room.get("creator")).get("userName"));
            m.put("collectType", "2");
        } else if (id.matches("c\\d+")) {
            Map<String, Object> c = FeedApi.content(Integer.parseInt(id.substring(1)));
            m.put("contentTitle", c.get("title"));
            m.put("contentType", 1);
            m.put("creatorId", c.get("creatorId"));
            m.put("userName", c.get("programAuthorName"));
            m.put("collectType", "1");
        } else {
            // an album (serial)
            int episodes = 0;
            String name = "";
            synchronized (VideoApi.VIDEOS) {
                for (Map<String, Object> e : VideoApi.VIDEOS.values()) {
                    if (e.get("serial") instanceof Map && id.equals(s(((Map<?, ?>) e.get("serial")).get("serialId")))) {
                        episodes++;
                        name = s(((Map<?, ?>) e.get("serial")).get("serialName"));
                    }
                }
            }
            m.put("contentTitle", name);
            m.put("contentType", 1);
            m.put("episodeNum", String.valueOf(episodes));
            m.put("collectType", "3");
        }
        m.put("contentBackgroundImage", "");
        m.put("headPhotoUrl", "");
        m.put("heatValue", "0");
        m.put("likeFlag", 0);
        return m;
    }

    /** Adds a published work of the user and returns it. */
    public static Map<String, Object> addWork(String userId, String contentId, String title) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("contentId", contentId);
        w.put("contentTitle", title);
        w.put("contentBackgroundImage", "");
        w.put("publishUserId", userId);
        w.put("publishUserType", "2");
        w.put("status", 3);
        w.put("onlineStatus", "1");
        worksOf(userId).add(w);
        return w;
    }

    static Map<String, Object> ownWork(ApiServer.Req r, String contentId) {
        for (Map<String, Object> w : worksOf(s(me(r).get("id")))) {
            if (s(w.get("contentId")).equals(contentId)) {
                return w;
            }
        }
        throw new ApiServer.ApiError(40004, "作品不存在");
    }

    @SuppressWarnings("unchecked")
    static Set<String> binds(Map<String, Object> u) {
        return (Set<String>) u.computeIfAbsent("binds", k -> ConcurrentHashMap.newKeySet());
    }

    static Map<String, Object> rule(int id, String name, int point, int ruleType) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("ruleName", name);
        m.put("rulePoint", point);
        m.put("ruleType", ruleType);
        m.put("ruleStatus", 1);
        m.put("dailyUpperLimit", 1);
        return m;
    }
}
