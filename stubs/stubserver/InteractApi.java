// API replacement for the interaction, search and activity part: content comments, follow, share counts, search
// (hints, hot words, popup keywords, results by type, recommendations, voice token), activity detail / works /
// votes, equity check, creator growth, clipboard share codes and region data. State lives in memory in
// ApiServer.store().values (likes, follows and contents are FeedApi's; content collects are VideoApi's).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static stubserver.FeedApi.intOf;
import static stubserver.FeedApi.list;
import static stubserver.FeedApi.map;
import static stubserver.FeedApi.setOf;
import static stubserver.FeedApi.state;
import static stubserver.FeedApi.str;
import static stubserver.FeedApi.user;

public final class InteractApi {
    private static final String COMMENT = "api/rmrb-comment/comment/c/";
    private static final String SEARCH = "api/rmrb-search-api/";
    private static final String DISPLAY = "api/rmrb-bff-display/display/c/";
    private static final String ACTIVITY = "api/rmrb-activity-manage/c/activity/collect/";
    private static final String GROWTH = "api/rmrb-creator-growth/c/rmrb-creator-growth/";
    /** The activity every link of this replacement points at (type "collect", running, votes open). */
    public static final String ACTIVITY_ID = "9001";
    /** A second running "collect" activity, without works yet; VideoApi's sv6 belongs to both. */
    public static final String ACTIVITY_ID_2 = "9002";
    /** Works of the activity (programId w1..w25); w1..w3 are the examples. */
    static final int WORKS = 25;
    /** Votes one user may cast per activity and day. */
    static final int DAILY_VOTES = 3;
    /** Votes one user may give one work. */
    static final int PER_WORK_VOTES = 2;
    private static final AtomicInteger IDS = new AtomicInteger(5000);

    private InteractApi() {
    }

    // ---------------------------------------------------------------- state

    /** targetId -> top-level comments (newest first). */
    public static Map<String, List<Map<String, Object>>> comments() {
        return state("contentComments", new ConcurrentHashMap<String, List<Map<String, Object>>>());
    }

    /** root comment id -> replies (oldest first). */
    static Map<String, List<Map<String, Object>>> replies() {
        return state("commentReplies", new ConcurrentHashMap<String, List<Map<String, Object>>>());
    }

    /** userId -> liked comment ids. */
    static Map<String, Set<String>> commentLikes() {
        return state("commentLikes", new ConcurrentHashMap<String, Set<String>>());
    }

    /** contentId -> share count. */
    public static Map<String, AtomicInteger> shareCounts() {
        return state("shareCounts", new ConcurrentHashMap<String, AtomicInteger>());
    }

    /** userId -> contentId -> votes cast (the activity is implied: one running activity). */
    public static Map<String, Map<String, Integer>> votes() {
        return state("activityVotes", new ConcurrentHashMap<String, Map<String, Integer>>());
    }

    /** Reports received (userId, contentId, complaintype, reason). */
    public static List<Map<String, Object>> reports() {
        return state("reports", new CopyOnWriteArrayList<Map<String, Object>>());
    }

    /** creatorId -> growth value. */
    public static Map<String, AtomicInteger> growth() {
        return state("creatorGrowth", new ConcurrentHashMap<String, AtomicInteger>());
    }

    /** share code (shareOid) -> clipboard popup data; a test or another part may add codes. */
    public static Map<String, Map<String, Object>> shareCodes() {
        return state("shareCodes", new ConcurrentHashMap<String, Map<String, Object>>());
    }

    static Map<String, Object> findComment(String id) {
        for (List<Map<String, Object>> l : comments().values()) {
            for (Map<String, Object> c : l) {
                if (id.equals(String.valueOf(c.get("id")))) {
                    return c;
                }
            }
        }
        for (List<Map<String, Object>> l : replies().values()) {
            for (Map<String, Object> c : l) {
                if (id.equals(String.valueOf(c.get("id")))) {
                    return c;
                }
            }
        }
        return null;
    }

    /** A copy of a stored comment as the given user sees it (own like state). */
    static Map<String, Object> view(Map<String, Object> c, String u) {
        Map<String, Object> m = new LinkedHashMap<>(c);
        boolean liked = u != null && setOf(commentLikes(), u).contains(String.valueOf(c.get("id")));
        m.put("likeStatus", liked ? 1 : 0);
        List<Map<String, Object>> rs = replies().getOrDefault(String.valueOf(c.get("id")), new ArrayList<>());
        m.put("childCommentNum", rs.size());
        m.put("replayNum", rs.size());
        if ((Integer) c.get("commentLevel") <= 1) {
            // a top comment carries its first two replies inline; childCommentList serves the rest
            List<Map<String, Object>> inline = new ArrayList<>();
            for (Map<String, Object> child : rs.subList(0, Math.min(2, rs.size()))) {
                Map<String, Object> cm = new LinkedHashMap<>(child);
                cm.put("likeStatus", u != null && setOf(commentLikes(), u).contains(String.valueOf(child.get("id"))) ? 1 : 0);
                cm.put("childComments", new ArrayList<>());
                inline.add(cm);
            }
            m.put("childComments", inline);
        } else {
            m.put("childComments", new ArrayList<>());
        }
        return m;
    }

    static Map<String, Object> pageOf(List<Map<String, Object>> all, int num, int size, String u) {
        int from = Math.min(all.size(), Math.max(0, (num - 1) * size));
        int to = Math.min(all.size(), from + size);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : all.subList(from, to)) {
            out.add(view(c, u));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", out);
        page.put("hasNext", to < all.size() ? 1 : 0);
        page.put("totalCommentNum", all.size());
        page.put("pageNum", num);
        page.put("pageSize", size);
        return page;
    }

    static int q(ApiServer.Req r, String k, int def) {
        try {
            return r.query(k) == null ? def : Integer.parseInt(r.query(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- catalogue

    /** The activity detail (EventDetailBean): running since a day, ends in 30 days. */
    static Map<String, Object> activity(String id) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", Integer.parseInt(id));
        a.put("participants", setOf(state("activityPartakers", new ConcurrentHashMap<String, Set<String>>()), id).size() + 12);
        a.put("title", ACTIVITY_ID_2.equals(id) ? "家乡的味道" : "城市随手拍");
        a.put("summary", "用镜头记录你身边的城市故事，上传短视频参与活动。");
        a.put("contentSource", "3");
        a.put("startTime", time(-24L * 3600 * 1000));
        a.put("endTime", time(30L * 24 * 3600 * 1000));
        a.put("onlineStatus", "1");
        a.put("type", "collect");
        a.put("appImg", "");
        a.put("appStandImg", "");
        a.put("hasPopUp", 0);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("dailyNum", String.valueOf(DAILY_VOTES));
        e.put("totalNum", "30");
        e.put("totalVotes", "0");
        e.put("shareTitle", a.get("title"));
        e.put("shareAbstract", "快来参加");
        e.put("shareUrl", "");
        e.put("shareImg", "");
        e.put("bgColor", "#FFFFFF");
        e.put("required", "<p>作品需为原创短视频。</p>");
        e.put("rewardSetting", 1);
        e.put("activityReward", "优秀作品可获得流量扶持。");
        e.put("examplesShow", "1");
        e.put("examplesShowName", "示例");
        e.put("contentsShow", "1");
        e.put("contentsShowName", "投稿作品");
        e.put("openVote", "1");
        e.put("openVoteSelect", "0");
        e.put("selected", "0");
        e.put("subjects", "");
        e.put("verifyType", "0");
        List<Map<String, Object>> examples = new ArrayList<>();
        for (int i = 1; i <= 3 && ACTIVITY_ID.equals(id); i++) {
            examples.add(work(i, null));
        }
        e.put("examples", examples);
        a.put("collectExpand", e);
        return a;
    }

    static String time(long offsetMillis) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return f.format(new java.util.Date(System.currentTimeMillis() + offsetMillis));
    }

    /** A work of the activity (EventDetailBean.ExamplesDTO); totalVotes sums every user's votes. */
    static Map<String, Object> work(int i, String u) {
        String id = "w" + i;
        int total = 0;
        for (Map<String, Integer> m : votes().values()) {
            total += m.getOrDefault(id, 0);
        }
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("activityId", ACTIVITY_ID);
        w.put("activityName", "城市随手拍");
        w.put("programId", id);
        w.put("programType", "1");
        w.put("programSource", "1");
        w.put("programName", "随手拍作品 " + i);
        w.put("title", "随手拍作品 " + i);
        w.put("programAuthorId", FeedApi.CREATORS[i % 4]);
        w.put("programAuthorName", FeedApi.name(FeedApi.CREATORS[i % 4]));
        w.put("headPhotoUrl", "");
        w.put("heatValue", String.valueOf(10 * i));
        w.put("hImageUrl", "");
        w.put("vImageUrl", "");
        w.put("videoDuration", 15);
        w.put("totalVotes", total);
        w.put("isVoted", u != null && votes().getOrDefault(u, new ConcurrentHashMap<>()).containsKey(id));
        w.put("openLike", 1);
        w.put("like", false);
        return w;
    }

    static Map<String, Object> hot(int id, String title, long index) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("id", id);
        h.put("title", title);
        h.put("entry", title);
        h.put("hotIndex", index);
        h.put("hotIndexDisplay", index / 10000 + "万");
        return h;
    }

    static Map<String, Object> row(String type, String key, Map<String, Object> data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dataKey", key);
        m.put("searchType", type);
        m.put("data", data);
        return m;
    }

    /** Search rows of one type whose title/name holds the keyword (numbers as strings: rows pass through JSON twice). */
    static List<Map<String, Object>> search(String type, String kw) {
        List<Map<String, Object>> out = new ArrayList<>();
        String k = kw == null ? "" : kw.trim();
        if ("content".equals(type) || "all".equals(type)) {
            for (int i = 1; i <= 60; i++) {
                Map<String, Object> c = FeedApi.content(i);
                if (!"1".equals(String.valueOf(c.get("programType"))) || !String.valueOf(c.get("title")).contains(k)) {
                    continue;
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", c.get("contentId"));
                d.put("contentSource", "1");
                d.put("title", c.get("title"));
                d.put("creatorId", c.get("creatorId"));
                d.put("authorName", c.get("programAuthorName"));
                d.put("authorUserId", FeedApi.creator(String.valueOf(c.get("creatorId"))).get("userId"));
                d.put("authorUserType", "2");
                d.put("authorHeaderUrl", "");
                d.put("publishTime", "2026-12-15 08:00:00");
                d.put("likeNum", "0");
                d.put("commentNum", "0");
                d.put("collectNum", "0");
                d.put("shareNum", "0");
                d.put("likeOpenFlag", true);
                d.put("commentOpenFlag", true);
                out.add(row("content", "content_" + c.get("contentId"), d));
            }
        }
        if ("live".equals(type) || "all".equals(type)) {
            for (Map<String, Object> l : FeedApi.lives()) {
                String title = String.valueOf(l.getOrDefault("title", l.get("programName")));
                if (!title.contains(k)) {
                    continue;
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", String.valueOf(l.getOrDefault("liveId", l.get("id"))));
                d.put("title", title);
                d.put("creatorId", String.valueOf(l.get("creatorId")));
                d.put("authorName", String.valueOf(l.get("programAuthorName")));
                d.put("authorHeaderUrl", "");
                d.put("status", "running");
                d.put("timeDescription", "直播中");
                out.add(row("live", "live_" + d.get("id"), d));
            }
        }
        if ("creator".equals(type) || "all".equals(type)) {
            for (String id : FeedApi.CREATORS) {
                Map<String, Object> c = FeedApi.master(id, null);
                if (!String.valueOf(c.get("userName")).contains(k)) {
                    continue;
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", id);
                d.put("creatorId", id);
                d.put("creatorName", c.get("userName"));
                d.put("userId", c.get("userId"));
                d.put("userType", "2");
                d.put("fansNum", c.get("fansNum"));
                d.put("headerPhotoUrl", "");
                out.add(row("creator", "creator_" + id, d));
            }
        }
        if ("activity".equals(type) || "all".equals(type)) {
            Map<String, Object> a = activity(ACTIVITY_ID);
            if (String.valueOf(a.get("title")).contains(k)) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", ACTIVITY_ID);
                d.put("type", "collect");
                d.put("title", a.get("title"));
                d.put("summary", a.get("summary"));
                d.put("startTime", a.get("startTime"));
                d.put("endTime", a.get("endTime"));
                d.put("status", "1");
                d.put("appImg", "");
                d.put("innerUrl", "");
                out.add(row("activity", "activity_" + ACTIVITY_ID, d));
            }
        }
        if ("display-topic".equals(type) || "all".equals(type)) {
            for (String t : new String[]{"城市记忆", "乡村振兴"}) {
                if (t.contains(k)) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("title", t);
                    d.put("pageId", "topic_" + t.hashCode());
                    d.put("coverUrl", "");
                    out.add(row("display-topic", "topic_" + t.hashCode(), d));
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- endpoints

    public static void register(ApiServer s) {
        // Comment sheet of a content.
        s.get(COMMENT + "contentCommentList", r -> {
            List<Map<String, Object>> all = comments().getOrDefault(String.valueOf(r.query("contentId")), new ArrayList<>());
            return pageOf(all, q(r, "pageNum", 1), q(r, "pageSize", 20), r.userId());
        });
        s.get(COMMENT + "childCommentList", r -> {
            List<Map<String, Object>> all = new ArrayList<>(replies().getOrDefault(String.valueOf(r.query("commentId")), new ArrayList<>()));
            String ex = r.query("excludeIds");
            if (ex != null && !ex.isEmpty()) {
                List<String> skip = java.util.Arrays.asList(ex.replaceAll("[\\[\\] ]", "").split(","));
                all.removeIf(c -> skip.contains(String.valueOf(c.get("id"))));
            }
            return pageOf(all, q(r, "pageNum", 1), q(r, "pageSize", 10), r.userId());
        });
        s.post(COMMENT + "v2/publish", r -> {
            String u = user(r);
            JsonObject b = r.json();
            String text = str(b, "commentContent");
            String target = str(b, "targetId");
            if (text == null || text.trim().isEmpty()) {
                throw new ApiServer.ApiError(400, "评论内容不能为空");
            }
            if (target == null || target.isEmpty()) {
                throw new ApiServer.ApiError(400, "targetId is empty");
            }
            int level = intOf(b, "commentLevel", 1);
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", IDS.incrementAndGet());
            c.put("commentContent", text);
            c.put("commentLevel", level);
            c.put("commentType", intOf(b, "commentType", 1));
            c.put("targetId", target);
            c.put("targetSource", str(b, "targetSource"));
            c.put("fromUserId", u);
            String name = str(b, "userName");
            c.put("fromUserName", name == null || name.isEmpty() ? "用户" + u : name);
            c.put("fromUserHeader", "");
            String creatorId = str(b, "creatorId") == null ? "" : str(b, "creatorId");
            c.put("fromCreatorId", creatorId);
            // a creator's comment: its head opens the creator home
            c.put("creatorFlag", creatorId.isEmpty() || "0".equals(creatorId) ? 0 : 1);
            c.put("likeNum", 0);
            c.put("likeStatus", 0);
            // a new comment waits for review (checkStatus 1) until batchCommentStatus is asked
            c.put("checkStatus", 1);
            c.put("authorLike", 0);
            c.put("contentAuthor", 0);
            c.put("region", "北京");
            c.put("createTime", time(0));
            if (level <= 1) {
                // a top comment is its own root
                c.put("parentId", 0);
                c.put("rootCommentId", c.get("id"));
                comments().computeIfAbsent(target, k -> new CopyOnWriteArrayList<>()).add(0, c);
            } else {
                String root = str(b, "rootCommentId");
                String parent = str(b, "parentId");
                Map<String, Object> p = parent == null ? null : findComment(parent);
                if (root == null || findComment(root) == null) {
                    throw new ApiServer.ApiError(400, "评论不存在");
                }
                c.put("parentId", Integer.parseInt(parent));
                c.put("rootCommentId", Integer.parseInt(root));
                c.put("toUserName", p == null ? "" : p.get("fromUserName"));
                replies().computeIfAbsent(root, k -> new CopyOnWriteArrayList<>()).add(c);
            }
            PersonalApi.addComment(u, String.valueOf(c.get("id")), text, String.valueOf(c.get("fromUserName")));
            return view(c, u);
        });
        s.post(COMMENT + "commentLike", r -> {
            String u = user(r);
            JsonObject b = r.json();
            String id = str(b, "commentId");
            Map<String, Object> c = id == null ? null : findComment(id);
            if (c == null) {
                throw new ApiServer.ApiError(400, "评论不存在");
            }
            Set<String> mine = setOf(commentLikes(), u);
            synchronized (c) {
                int n = (Integer) c.get("likeNum");
                if ("1".equals(str(b, "status"))) {
                    if (mine.add(id)) {
                        c.put("likeNum", n + 1);
                    }
                } else if (mine.remove(id)) {
                    c.put("likeNum", Math.max(0, n - 1));
                }
            }
            return null;
        });
        s.post(COMMENT + "batchCommentStatus", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            JsonObject b = r.json();
            if (b.has("commentIdList")) {
                for (JsonElement e : b.getAsJsonArray("commentIdList")) {
                    Map<String, Object> c = findComment(e.getAsString());
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("commentId", e.getAsInt());
                    m.put("status", c == null ? 0 : c.get("checkStatus"));
                    out.add(m);
                }
            }
            return out;
        });

        // Follow / unfollow a creator (state is FeedApi's follows(), read by batchAttention/status).
        s.post("api/rmrb-interact/interact/c/attention/operation", r -> {
            String u = user(r);
            JsonObject b = r.json();
            String creator = str(b, "attentionCreatorId");
            if (creator == null || creator.isEmpty()) {
                throw new ApiServer.ApiError(400, "attentionCreatorId is empty");
            }
            if ("1".equals(str(b, "status"))) {
                setOf(FeedApi.follows(), u).add(creator);
            } else {
                setOf(FeedApi.follows(), u).remove(creator);
            }
            return "";
        });

        // Share count.
        s.post("api/rmrb-interact/interact/c/share/addShareCount", r -> {
            String id = str(r.json(), "contentId");
            if (id == null || id.isEmpty()) {
                throw new ApiServer.ApiError(400, "contentId is empty");
            }
            return shareCounts().computeIfAbsent(id, k -> new AtomicInteger()).incrementAndGet();
        });
        s.get("api/rmrb-interact/interact/c/report/typeList", r -> {
            List<Map<String, Object>> types = new ArrayList<>();
            String[] names = {"低俗色情", "虚假信息", "侵权内容", "其他"};
            for (int i = 0; i < names.length; i++) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("id", String.valueOf(i + 1));
                t.put("classifyName", names[i]);
                types.add(t);
            }
            return types;
        });
        s.post("api/rmrb-interact/interact/c/report/doReport", r -> {
            String u = user(r);
            JsonObject b = r.json();
            if (str(b, "contentId") == null) {
                throw new ApiServer.ApiError(400, "contentId is empty");
            }
            Map<String, Object> report = map("userId", u);
            report.put("contentId", str(b, "contentId"));
            report.put("complaintype", str(b, "complaintype"));
            report.put("reason", str(b, "reason"));
            reports().add(report);
            return null;
        });

        // Search.
        s.get(SEARCH + "c/hints", r -> list("城市随手拍", "内容标题", "创作者"));
        s.get(SEARCH + "c/hots", r -> list(hot(1, "城市随手拍", 1280000), hot(2, "内容标题 1", 960000),
                hot(3, "创作者1", 540000), hot(4, "乡村振兴", 320000), hot(5, "城市记忆", 120000)));
        s.get(DISPLAY + "search/popUp/keywords", r -> {
            Map<String, Object> k = new LinkedHashMap<>();
            k.put("id", "pop1");
            k.put("searchKeyword", "城市随手拍");
            return list(k);
        });
        s.get(DISPLAY + "search/popUp/material", r -> {
            if (!"pop1".equals(r.query("id"))) {
                throw new ApiServer.ApiError(404, "素材不存在");
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", "pop1");
            p.put("name", "城市随手拍");
            p.put("title", "城市随手拍");
            p.put("materialUrl", "");
            p.put("programType", "3");
            p.put("subType", "collect");
            p.put("programId", ACTIVITY_ID);
            p.put("startTime", time(-3600L * 1000));
            p.put("endTime", time(24L * 3600 * 1000));
            return p;
        });
        s.get(SEARCH + "c/search/*", r -> {
            String type = r.path.substring(r.path.lastIndexOf('/') + 1);
            List<Map<String, Object>> all = search(type, r.query("keyword"));
            return ApiServer.page(all, r);
        });
        s.post("api/rmrb-bff-recommend/recommend/c/search/recommend", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 1; i <= 6; i++) {
                Map<String, Object> c = FeedApi.content(i);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("contentId", c.get("contentId"));
                item.put("contentSource", "1");
                item.put("creatorId", c.get("creatorId"));
                item.put("title", c.get("title"));
                item.put("hImageUrl", "");
                item.put("vImageUrl", "");
                item.put("heatValue", c.get("heatValue"));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("itemType", "content");
                m.put("contentItem", item);
                m.put("heatValue", c.get("heatValue"));
                m.put("sceneId", "search");
                m.put("traceId", "t" + i);
                out.add(m);
            }
            return out;
        });

        // Activity detail, works, votes.
        s.get("api/rmrb-bff-activity/activity/c/atv/detail", r -> {
            if (!ACTIVITY_ID.equals(r.query("activityId")) && !ACTIVITY_ID_2.equals(r.query("activityId"))) {
                throw new ApiServer.ApiError(404, "活动不存在");
            }
            return activity(r.query("activityId"));
        });
        s.get("api/rmrb-bff-activity/activity/c/atv/contentList", r -> {
            String u = r.userId();
            List<Map<String, Object>> all = new ArrayList<>();
            if (ACTIVITY_ID.equals(r.query("activityId"))) {
                for (int i = 1; i <= WORKS; i++) {
                    all.add(work(i, u));
                }
            }
            return ApiServer.page(all, r);
        });
        s.get(ACTIVITY + "myVotes", r -> {
            String u = user(r);
            return new ArrayList<>(votes().getOrDefault(u, new ConcurrentHashMap<>()).keySet());
        });
        s.get(ACTIVITY + "voting-sum", r -> {
            String u = user(r);
            int used = 0;
            for (int n : votes().getOrDefault(u, new ConcurrentHashMap<>()).values()) {
                used += n;
            }
            // the votes the user has left today (the works list reads it as remainingVotes)
            return DAILY_VOTES - used;
        });
        s.get(ACTIVITY + "vote", r -> {
            String u = user(r);
            String content = r.query("contentId");
            int sum = q(r, "sum", 1);
            if (content == null || sum < 1) {
                throw new ApiServer.ApiError(400, "参数错误");
            }
            Map<String, Integer> mine = votes().computeIfAbsent(u, k -> new ConcurrentHashMap<>());
            synchronized (mine) {
                int used = 0;
                for (int n : mine.values()) {
                    used += n;
                }
                if (used + sum > DAILY_VOTES) {
                    // this activity's votes for today are used up
                    throw new ApiServer.ApiError(700517, "今日该活动的票数已用完");
                }
                if (mine.getOrDefault(content, 0) + sum > PER_WORK_VOTES) {
                    // this work's votes in this activity are used up
                    throw new ApiServer.ApiError(700518, "该作品在本活动的票数已用完");
                }
                mine.merge(content, sum, Integer::sum);
            }
            return null;
        });
        s.post(ACTIVITY + "contents-sum", r -> {
            String u = r.userId();
            JsonObject b = r.json();
            List<Map<String, Object>> out = new ArrayList<>();
            JsonArray ids = b.has("contentIds") ? b.getAsJsonArray("contentIds") : new JsonArray();
            Map<String, Integer> mine = u == null ? new ConcurrentHashMap<>() : votes().getOrDefault(u, new ConcurrentHashMap<>());
            int used = 0;
            for (int n : mine.values()) {
                used += n;
            }
            for (JsonElement e : ids) {
                String id = e.getAsString();
                int total = 0;
                for (Map<String, Integer> m : votes().values()) {
                    total += m.getOrDefault(id, 0);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("contentId", id);
                // oneLimit/contentSum: the user's daily votes in the activity and those used today;
                // upperLimit/contentUserTotalSum: the user's votes for this work, allowed and cast
                m.put("sum", String.valueOf(total));
                m.put("oneLimit", DAILY_VOTES);
                m.put("contentSum", used);
                m.put("upperLimit", PER_WORK_VOTES);
                m.put("contentUserTotalSum", mine.getOrDefault(id, 0));
                m.put("status", used >= DAILY_VOTES ? "0" : "1");
                out.add(m);
            }
            return out;
        });
        s.get(GROWTH + "equity/judgeCreatorEquityType", r -> 0);

        // Creator growth.
        s.post(GROWTH + "growth/creatorGrowthCalculation", r -> {
            JsonObject b = r.json();
            String creator = str(b, "creatorId");
            if (creator == null || creator.isEmpty()) {
                throw new ApiServer.ApiError(400, "creatorId is empty");
            }
            int action = intOf(b, "action", 0);
            int add = action == 41 ? 5 : action == 42 ? 3 : action == 43 ? 2 : action == 44 ? 1 : 0;
            int value = growth().computeIfAbsent(creator, k -> new AtomicInteger()).addAndGet(add * Math.max(1, intOf(b, "times", 1)));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("creatorId", creator);
            m.put("growthValue", value);
            return m;
        });
        s.get(GROWTH + "growth/get", r -> {
            int v = growth().computeIfAbsent(String.valueOf(r.query("creatorId")), k -> new AtomicInteger()).get();
            int level = v / 100 + 1;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("growthValue", v);
            m.put("level", String.valueOf(level));
            m.put("levelName", "LV" + level);
            m.put("levelTitle", level == 1 ? "新手创作者" : "成长创作者");
            m.put("levelImage", "");
            m.put("countryPercent", "50%");
            return m;
        });
        s.get(GROWTH + "growth/growthLevel", r -> {
            int v = growth().computeIfAbsent(String.valueOf(r.query("creatorId")), k -> new AtomicInteger()).get();
            int level = v / 100 + 1;
            List<Map<String, Object>> levels = new ArrayList<>();
            for (int i = 1; i <= 5; i++) {
                Map<String, Object> cl = new LinkedHashMap<>();
                cl.put("levelScore", (i - 1) * 100);
                cl.put("name", "LV" + i);
                levels.add(cl);
            }
            Map<String, Object> lv = new LinkedHashMap<>();
            lv.put("creatorLevel", levels);
            lv.put("equityLevel", new ArrayList<>());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("growthLevel", lv);
            m.put("growthValue", v);
            m.put("taskCompletePercent", (v % 100) + "%");
            return m;
        });

        // Clipboard share code; its popup shows once the guide image is loaded.
        s.get("images/invite-guide.png", r -> new ApiServer.Raw(200, png(550, 720, 0xFFF4E5), "image/png"));
        shareCodes().computeIfAbsent("RMRB2026", k -> {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("shareOid", "RMRB2026");
            c.put("guideTiltle", "好友邀请你参加活动");
            c.put("guideUrl", s.baseUrl() + "images/invite-guide.png");
            c.put("btnUrl", "");
            c.put("innerUrl", "https://h5.example/invite?code=RMRB2026");
            c.put("isLogin", "1");
            c.put("shareContent", "城市随手拍");
            return c;
        });
        s.post("api/rmrb-contact/contact/c/fission/code/identify", r -> {
            // the app sends the copied text as it is; the code is what stands between its two '$'
            String text = String.valueOf(str(r.json(), "shareOid"));
            int a = text.indexOf('$');
            int b = text.indexOf('$', a + 1);
            Map<String, Object> c = shareCodes().get(a >= 0 && b > a ? text.substring(a + 1, b).trim() : text.trim());
            if (c == null) {
                throw new ApiServer.ApiError(404, "分享码无效");
            }
            return c;
        });

        // Region tree (the district lookup of the map service is WebApi's).
        s.get(DISPLAY + "area", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            out.add(province("110000", "北京市", "110100", "北京市", "110101", "东城区"));
            out.add(province("310000", "上海市", "310100", "上海市", "310101", "黄浦区"));
            out.add(province("440000", "广东省", "440100", "广州市", "440106", "天河区"));
            return out;
        });
    }

    /** A plain image of one colour, PNG encoded. */
    static byte[] png(int width, int height, int rgb) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static Map<String, Object> province(String code, String name, String cityCode, String city, String countyCode, String county) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("countyCode", countyCode);
        c.put("countyName", county);
        Map<String, Object> ci = new LinkedHashMap<>();
        ci.put("cityCode", cityCode);
        ci.put("cityName", city);
        ci.put("counties", list(c));
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("provinceCode", code);
        p.put("provinceName", name);
        p.put("cities", list(ci));
        return p;
    }
}
