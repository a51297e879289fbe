// Stand-in for the home feed's part of the app's API gateway (not reachable here): channels, pages, groups, data
// sources, likes, card decoration, live-reservation status, corner ads, component comments, the follow tab, creators'
// home data and the pages info-stream cards link to.
// State (likes, comp comments, follows) is kept in memory in ApiServer.store().values; live rooms and bookings are LiveApi's,
// collects VideoApi's.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class FeedApi {
    static final String DISPLAY = "api/rmrb-bff-display/display/c/";
    /** Data-source url the masonry feed comp carries in its dataSourceRequest (paged by pageNum). */
    public static final String FEED_SOURCE = "api/rmrb-bff-display/display/c/feed/recommend";
    public static final int FEED_TOTAL = 25;
    public static final int FEED_PAGE = 10;

    /** Page ids of the home bar: recommend (components), follow tab, news (no groups = empty view). */
    public static final String PAGE_REC = "p_rec";
    public static final String PAGE_FOLLOW = "p_follow";
    public static final String PAGE_EMPTY = "p_empty";
    /** Page with one group and an easter-egg popup shown once. */
    public static final String PAGE_POPUP = "p_popup";
    /** Page of the home bottom tab (StartApi's bottom navigation): the recommend page's content. */
    public static final String PAGE_HOME = "2001";
    /**
     * Pages of the live and activity bottom tabs (StartApi): a tab of type "4" opens the page of its nav id, not its
     * pageId. The live tab holds an in-page channel bar (NAV_BAR-01) over the live page and news.
     */
    public static final String PAGE_LIVE_TAB = "1002";
    public static final String PAGE_ACTIVITY = "1004";
    public static final String PAGE_LIVE = "p_live";

    /**
     * Section styles of the recommend page's "g_styles" group: {compType, compStyle}. Not PROGRAM_TAB_COL: a page
     * ends at that comp (what follows it is dropped), so it can't sit above the feed; not NAV_BAR: the in-page channel
     * bar holds channel pages of its own (PAGE_LIVE_TAB has one), the top bar is bottomNavGroup's.
     */
    static final String[][] STYLES = {
            {"SLIDER_IMG", "Slider_Img-01"}, {"SLIDER_IMG", "Slider_Img-02"}, {"SLIDER_IMG", "Slider_Img-03"},
            {"TOP_IMAGE_BOTTOM_TEXT", "TOP_IMAGE_BOTTOM_TEXT_01"}, {"TOP_IMG_BOTTOM_TXT", "Top_Img_Bottom_Txt-00"},
            {"BIG_CAROUSEL_IMG", "Big_Carousel_Img-04"}, {"LEFT_IMG_RIGHT_TXT", "Left_Img_Right_Txt-01"},
            {"LEFT_TXT_RIGHT_IMG", "Left_Txt_Right_Img-01"}, {"LABEL", "Label-01"}, {"LABEL", "Label-02"}, {"LABEL", "Label-03"},
            {"ROTATE_HOT_NEWS", "Rotate_Hot_News-01"}, {"TAB_COL", "Tab_Col-01"}, {"BIG_STATIC_IMG", "Big_Static_img-01"},
            {"BIG_STATIC_IMG", "Big_Static_img-02"}, {"BIG_STATIC_IMG", "Big_Static_img-03"},
            {"LOCAL_DETAIL_INFO", "local_detail_info_01"}, {"LOCAL_DETAIL_INFO", "local_detail_info_02"},
            {"SINGLE_ROW", "Single_Row-01"}, {"SINGLE_ROW", "Single_Row-02"},
            {"SINGLE_ROW", "Single_Row-04"}, {"SINGLE_ROW", "Single_Row-05"}, {"GRID_LAYOUT", "Grid_Layout-01"},
            {"GRID_LAYOUT", "Grid_Layout-02"}, {"SINGLE_COLUMN", "Single_Column-01"}, {"SINGLE_COLUMN", "Single_Column-02"},
            {"SINGLE_COLUMN", "Single_Column-03"}, {"SINGLE_COLUMN", "Single_Column-04"}, {"SINGLE_COLUMN", "Single_Column-05"},
            {"CAROUSEL_LAYOUT", "Carousel_Layout-02"}, {"PLAYER", "Player-01"}, {"PLAYER", "Player-02"},
            {"INFORMATION_FUNCTIONS", "Information_Functions-01"}, {"INFORMATION_FUNCTIONS", "Information_Functions-02"},
            {"INFORMATION_FUNCTIONS", "Information_Functions-03"}};

    /** Creators of the catalogue: numeric ids, as the app keeps only numeric authors; 100 and 101 also host LiveApi's rooms. */
    public static final String[] CREATORS = {"100", "101", "102", "103"};

    private static final AtomicInteger COMMENT_IDS = new AtomicInteger(100);
    private static volatile ApiServer server;

    private FeedApi() {
    }

    @SuppressWarnings("unchecked")
    static <T> T state(String key, T init) {
        return (T) ApiServer.store().values.computeIfAbsent(key, k -> init);
    }

    /** userId -> "contentId" set of liked contents. */
    static Map<String, Set<String>> likes() {
        return state("likes", new ConcurrentHashMap<String, Set<String>>());
    }

    /** contentId -> like count. */
    static Map<String, AtomicInteger> likeCounts() {
        return state("likeCounts", new ConcurrentHashMap<String, AtomicInteger>());
    }

    /** userId -> followed creator ids. */
    public static Map<String, Set<String>> follows() {
        return state("follows", new ConcurrentHashMap<String, Set<String>>());
    }

    /** compId -> comments (newest first). */
    static Map<String, List<Map<String, Object>>> compComments() {
        return state("compComments", new ConcurrentHashMap<String, List<Map<String, Object>>>());
    }

    public static Set<String> setOf(Map<String, Set<String>> m, String user) {
        return m.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
    }

    // ---------------------------------------------------------------- catalogue

    static Map<String, Object> creator(String id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("creatorId", id);
        // the user id of a room's creator in LiveApi
        m.put("userId", "9" + id);
        m.put("userName", "创作者" + id);
        m.put("headPhotoUrl", "");
        m.put("userType", "2");
        m.put("authTitle", "认证创作者");
        m.put("authIcon", "");
        m.put("fansNum", "1" + id + "0");
        m.put("introduction", "记录身边的故事");
        return m;
    }

    /**
     * A creator's home data (MasterInfoBean): a registered user's, or a catalogue creator's; by creator id, or by user
     * id when that is blank. Null when there is none.
     */
    static Map<String, Object> master(String creatorId, String userId) {
        boolean byCreator = creatorId != null && !creatorId.isEmpty();
        for (Map<String, Object> u : ApiServer.store().users.values()) {
            if (byCreator ? creatorId.equals(String.valueOf(u.get("creatorId"))) : String.valueOf(u.get("id")).equals(userId)) {
                return PersonalApi.detail(u);
            }
        }
        for (String id : CREATORS) {
            Map<String, Object> c = creator(id);
            if (byCreator ? creatorId.equals(id) : c.get("userId").equals(userId)) {
                return c;
            }
        }
        return null;
    }

    /** A creator's name as master/detail answers it (the catalogue's form for an id it does not know). */
    static Object name(String creatorId) {
        Map<String, Object> m = master(creatorId, null);
        return (m != null ? m : creator(creatorId)).get("userName");
    }

    /** Feed contents: programType 1 video, 2 live, 3 activity, 4 info-stream (by index). */
    static Map<String, Object> content(int i) {
        int type = i % 5 == 4 ? 2 : i % 7 == 6 ? 3 : i % 3 == 2 ? 4 : 1;
        Map<String, Object> m = new LinkedHashMap<>();
        String id = "c" + i;
        m.put("id", id);
        m.put("programId", id);
        m.put("contentId", id);
        m.put("programType", type);
        m.put("contentSource", "1");
        m.put("programSource", "1");
        m.put("programName", "内容标题 " + i);
        m.put("title", "内容标题 " + i);
        m.put("description", "这是第" + i + "条内容的简介");
        m.put("coverUrl", "");
        String creator = CREATORS[i % 4];
        m.put("programAuth", creator);
        m.put("creatorId", creator);
        m.put("programAuthorName", name(creator));
        m.put("programAuthorImg", "");
        m.put("heatValue", String.valueOf(100 * i));
        m.put("openLikes", 1);
        m.put("likesStyle", "1");
        m.put("startTime", "2026-12-15 08:00:00");
        // an info-stream card links to its page on this server
        m.put("linkUrl", type == 4 ? server.baseUrl() + "h5/news/" + id + ".html" : "");
        if (type == 2) {
            // a live card is one of LiveApi's rooms, in turn by id
            List<Long> rooms = new ArrayList<>(new TreeSet<>(LiveApi.ROOMS.keySet()));
            live(m, LiveApi.ROOMS.get(rooms.get(i / 5 % rooms.size())));
        } else if (type == 3) {
            // an activity card opens the activity InteractApi keeps
            m.put("subType", "collect");
            m.put("programId", InteractApi.ACTIVITY_ID);
        }
        m.put("sortValue", i);
        return m;
    }

    /** Live cards of the live-prediction comp: the rooms LiveApi keeps (waiting and running ones). */
    static List<Map<String, Object>> lives() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> room : LiveApi.ROOMS.values()) {
            String status = String.valueOf(room.get("status"));
            if (!"wait".equals(status) && !"running".equals(status)) {
                continue;
            }
            l.add(live(content(100), room));
        }
        return l;
    }

    /** A content made the live card of a room. */
    static Map<String, Object> live(Map<String, Object> m, Map<String, Object> room) {
        String id = String.valueOf(room.get("id"));
        m.put("programType", 2);
        m.put("id", id);
        m.put("programId", id);
        m.put("contentId", id);
        m.put("programName", room.get("title"));
        m.put("title", room.get("title"));
        m.put("programAuth", room.get("creatorId"));
        m.put("creatorId", room.get("creatorId"));
        m.put("programAuthorName", name(String.valueOf(room.get("creatorId"))));
        m.put("liveStatus", room.get("status"));
        m.put("liveStartTime", room.get("planStartTime"));
        return m;
    }

    /** Card of the activity InteractApi keeps (a "collect" activity opens its detail page). */
    static Map<String, Object> activityCard() {
        Map<String, Object> m = content(100);
        m.put("programType", 3);
        m.put("subType", "collect");
        m.put("id", InteractApi.ACTIVITY_ID);
        m.put("programId", InteractApi.ACTIVITY_ID);
        m.put("contentId", InteractApi.ACTIVITY_ID);
        m.put("programName", InteractApi.activity(InteractApi.ACTIVITY_ID).get("title"));
        m.put("title", m.get("programName"));
        return m;
    }

    static Map<String, Object> liveStatusOf(String liveId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("liveId", liveId);
        Map<String, Object> room = null;
        try {
            room = LiveApi.ROOMS.get(Long.parseLong(liveId.trim()));
        } catch (NumberFormatException ignored) {
            // not a live room
        }
        m.put("status", room == null ? "" : room.get("status"));
        return m;
    }

    static Map<String, Object> comp(String id, String groupId, String type, String style, List<?> oper, List<?> sources) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", type);
        m.put("compType", type);
        m.put("compStyle", style);
        m.put("groupId", groupId);
        m.put("displayCount", 50);
        m.put("operDataList", oper);
        m.put("dataSourceRequest", sources);
        return m;
    }

    static Map<String, Object> source(String type, String url, int pageNum) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("type", type);
        s.put("method", "POST");
        s.put("url", url);
        s.put("params", "{\"pageNum\":" + pageNum + ",\"pageSize\":" + FEED_PAGE + "}");
        return s;
    }

    static List<Map<String, Object>> feedPage(int pageNum) {
        List<Map<String, Object>> l = new ArrayList<>();
        int from = (pageNum - 1) * FEED_PAGE + 1;
        for (int i = from; i < from + FEED_PAGE && i <= FEED_TOTAL; i++) {
            l.add(content(i));
        }
        return l;
    }

    static int intOf(JsonObject o, String k, int def) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) {
            return def;
        }
        try {
            return e.getAsInt();
        } catch (Exception ex) {
            return def;
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Mutable lists/maps only: Gson can't reflect into the JDK's immutable ones on Java 17. */
    @SafeVarargs
    static <T> List<T> list(T... items) {
        List<T> l = new ArrayList<>();
        Collections.addAll(l, items);
        return l;
    }

    static Map<String, Object> map(String k, Object v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(k, v);
        return m;
    }

    static String user(ApiServer.Req r) {
        String u = r.userId();
        if (u == null) {
            throw new ApiServer.ApiError(401, "未登录");
        }
        return u;
    }

    static List<String> contentIds(JsonObject body) {
        List<String> ids = new ArrayList<>();
        JsonArray arr = body.has("contentList") ? body.getAsJsonArray("contentList") : new JsonArray();
        for (JsonElement e : arr) {
            ids.add(e.getAsJsonObject().get("contentId").getAsString());
        }
        return ids;
    }

    static Map<String, Object> comment(String compId, String text, String userName) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", COMMENT_IDS.incrementAndGet());
        c.put("commentContent", text);
        c.put("targetId", compId);
        c.put("fromUserName", userName);
        c.put("fromUserHeader", "");
        c.put("likeNum", 0);
        c.put("likeStatus", 0);
        c.put("checkStatus", 2);
        c.put("commentLevel", 1);
        c.put("createTime", InteractApi.time(0));
        return c;
    }

    // ---------------------------------------------------------------- endpoints

    public static void register(ApiServer s) {
        server = s;
        List<Map<String, Object>> seed = compComments().computeIfAbsent("comp_comment", k -> new CopyOnWriteArrayList<>());
        if (seed.isEmpty()) {
            seed.add(comment("comp_comment", "第一条评论", "读者甲"));
        }

        // Channels of a bottom-nav tab.
        s.get(DISPLAY + "bottomNavGroup/detail", r -> {
            Map<String, Object> nav = new LinkedHashMap<>();
            nav.put("id", 1);
            Map<String, Object> bar = new LinkedHashMap<>();
            bar.put("compType", "NAV_BAR");
            bar.put("leftIconUrl", "");
            bar.put("rightIconUrl", "");
            bar.put("extraData", "{\"isDragAlowed\":\"1\"}");
            nav.put("bottomNavCompList", list(bar));
            List<Map<String, Object>> channels = new ArrayList<>();
            String[][] ch = {{"推荐", PAGE_REC, "1", "1"}, {"关注", PAGE_FOLLOW, "3", "0"}, {"要闻", PAGE_EMPTY, "1", "0"}};
            for (String[] c : ch) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", c[0]);
                m.put("pageId", c[1]);
                m.put("pageType", c[2]);
                m.put("defaultSelected", c[3]);
                m.put("fontColor", "#666666");
                m.put("fontCColor", "#222222");
                channels.add(m);
            }
            nav.put("topNavChannelList", channels);
            return nav;
        });

        // Page -> groups.
        s.get(DISPLAY + "pageInfo", r -> {
            String pageId = r.query("pageId");
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("id", pageId);
            page.put("name", pageId);
            page.put("pageType", "1");
            page.put("backgroundColor", "#F9F9F9");
            List<Map<String, Object>> groups = new ArrayList<>();
            if (PAGE_REC.equals(pageId) || PAGE_HOME.equals(pageId)) {
                groups.add(map("id", "g_top"));
                groups.add(map("id", "g_styles"));
                groups.add(map("id", "g_feed"));
                page.put("hasAdInfo", 1);
            } else if (PAGE_POPUP.equals(pageId)) {
                groups.add(map("id", "g_top"));
                Map<String, Object> pop = map("id", "pop1");
                pop.put("exposureOnce", "1");
                pop.put("materialUrl", "");
                pop.put("startTime", "2026-01-01 00:00:00");
                pop.put("endTime", "2036-12-31 23:59:59");
                page.put("hasPopUp", 1);
                page.put("popUps", list(pop));
            } else if (PAGE_LIVE_TAB.equals(pageId)) {
                groups.add(map("id", "g_nav"));
            } else if (PAGE_LIVE.equals(pageId) || PAGE_ACTIVITY.equals(pageId)) {
                groups.add(map("id", "g_" + pageId));
            }
            page.put("groups", groups);
            return page;
        });

        // Group -> comps (operation data inlined, masonry feed with its own data source).
        s.get(DISPLAY + "compInfo", r -> {
            String groupId = r.query("groupId");
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("id", groupId);
            List<Map<String, Object>> comps = new ArrayList<>();
            if ("g_top".equals(groupId)) {
                comps.add(comp("comp_banner", groupId, "CAROUSEL_LAYOUT", "Carousel_Layout-01", new ArrayList<>(feedPage(1).subList(0, 3)), null));
                comps.add(comp("comp_live", groupId, "SINGLE_ROW", "Single_Row-03", lives(), null));
                Map<String, Object> board = comp("comp_comment", groupId, "SINGLE_COLUMN", "Single_Column-06", new ArrayList<>(), null);
                board.put("extraData", "{\"sCommentCount\":3}");
                comps.add(board);
            } else if ("g_styles".equals(groupId)) {
                // one comp of every other registered section style, with inlined operation data
                for (String[] ts : STYLES) {
                    Map<String, Object> c = comp("comp_" + ts[1], groupId, ts[0], ts[1], new ArrayList<>(feedPage(1).subList(0, 3)), null);
                    if ("LABEL".equals(ts[0])) {
                        c.put("extraData", "{\"title\":\"精选栏目\",\"moreTitle\":\"更多\"}");
                    }
                    comps.add(c);
                }
            } else if ("g_nav".equals(groupId)) {
                // the channels come from extraData; sortValue "1" lets the user sort them in channel edit
                Map<String, Object> c = comp("comp_nav", groupId, "NAV_BAR", "NAV_BAR-01", new ArrayList<>(), null);
                c.put("extraData", "{\"menus\":[{\"name\":\"直播\",\"pageId\":\"" + PAGE_LIVE + "\"},"
                        + "{\"name\":\"要闻\",\"pageId\":\"" + PAGE_EMPTY + "\"}]}");
                c.put("sortValue", "1");
                // the bar's item: its container section is built only over the comp's original items
                c.put("originalItemBeans", list(map("extraData", c.get("extraData"))));
                comps.add(c);
            } else if ("g_feed".equals(groupId)) {
                comps.add(comp("comp_feed", groupId, "MASONRY_LAYOUT", "Masonry_Layout-01", new ArrayList<>(),
                        list(source("AI_REC_CONTENT", FEED_SOURCE, 1))));
            } else if (("g_" + PAGE_LIVE).equals(groupId)) {
                comps.add(comp("comp_lives", groupId, "GRID_LAYOUT", "Grid_Layout-02", lives(), null));
            } else if (("g_" + PAGE_ACTIVITY).equals(groupId)) {
                comps.add(comp("comp_activities", groupId, "GRID_LAYOUT", "Grid_Layout-02", list(activityCard()), null));
            }
            g.put("comps", comps);
            return g;
        });

        // The masonry data source, paged by pageNum (an empty page past the end).
        s.post(FEED_SOURCE, r -> {
            JsonObject b = r.json();
            return feedPage(Math.max(1, intOf(b, "pageNum", 1)));
        });
        s.get(FEED_SOURCE, r -> feedPage(r.query("pageNum") == null ? 1 : Integer.parseInt(r.query("pageNum"))));
        // The page an info-stream card links to ("h5/news/c{i}.html").
        s.get("h5/news/*", r -> {
            String id = r.path.substring(r.path.lastIndexOf('/') + 2).replace(".html", "");
            Map<String, Object> c = content(Integer.parseInt(id));
            return new ApiServer.Raw(200, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + c.get("title")
                    + "</title></head><body><h1>" + c.get("title") + "</h1><p>" + c.get("description") + "</p></body></html>")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });

        // Corner ads.
        s.get(DISPLAY + "corner-adv", r -> {
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("compId", "corner");
            List<Map<String, Object>> rules = new ArrayList<>();
            if (PAGE_REC.equals(r.query("pageId")) || PAGE_HOME.equals(r.query("pageId"))) {
                Map<String, Object> rule = new LinkedHashMap<>();
                rule.put("pos", "right_down");
                rule.put("displayMode", 1);
                rule.put("refreshFrequency", 1);
                Map<String, Object> advert = new LinkedHashMap<>();
                advert.put("id", "adv1");
                advert.put("linkType", 1);
                advert.put("contentId", "c1");
                advert.put("contentType", "1");
                advert.put("contentTitle", "内容标题 1");
                advert.put("matTitle", "活动");
                advert.put("coverAddrH", "");
                advert.put("coverAddrV", "");
                advert.put("startTime", "2026-01-01 00:00:00");
                advert.put("endTime", "2036-12-31 23:59:59");
                advert.put("displayTime", "00:00:00-23:59:59");
                rule.put("adverts", list(advert));
                rules.add(rule);
            }
            ad.put("cornersAdvs", rules);
            return ad;
        });

        // Like / unlike a content (status "1" like, "0" cancel); points on a like are ShellApi's editPointByRule.
        s.post("api/rmrb-interact/interact/c/like/executeLike", r -> {
            String u = user(r);
            JsonObject b = r.json();
            String id = str(b, "contentId");
            if (id == null || id.isEmpty()) {
                throw new ApiServer.ApiError(400, "contentId is empty");
            }
            Set<String> mine = setOf(likes(), u);
            AtomicInteger n = likeCounts().computeIfAbsent(id, k -> new AtomicInteger());
            if ("1".equals(str(b, "status"))) {
                if (mine.add(id)) {
                    n.incrementAndGet();
                }
            } else if (mine.remove(id)) {
                n.decrementAndGet();
            }
            return "";
        });

        // Like/collect status of a page of cards (logged in).
        s.post("api/rmrb-interact/interact/c/batchLikeAndCollect/status", r -> {
            String u = user(r);
            Set<String> mine = setOf(likes(), u);
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : contentIds(r.json())) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("contentId", id);
                m.put("contentSource", "1");
                boolean liked = mine.contains(id);
                m.put("likeStatus", liked ? 1 : 0);
                m.put("like", liked);
                m.put("collectStatus", VideoApi.isCollected(u, id) ? 1 : 0);
                out.add(m);
            }
            return out;
        });
        s.post("api/rmrb-contact/contact/c/master/detailList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            JsonObject b = r.json();
            if (b.has("creatorIdList")) {
                for (JsonElement e : b.getAsJsonArray("creatorIdList")) {
                    Map<String, Object> m = master(e.getAsString(), null);
                    if (m != null) {
                        out.add(m);
                    }
                }
            }
            return out;
        });
        // A creator's home data (creator home, live co-host card, appointment follow): by creatorId, else by userId.
        s.post("api/rmrb-contact/contact/c/master/detail", r -> {
            JsonObject b = r.json();
            Map<String, Object> m = master(str(b, "creatorId"), str(b, "userId"));
            if (m == null) {
                throw new ApiServer.ApiError(LoginApi.CODE_NO_USER, "用户不存在");
            }
            String u = r.userId();
            m.put("status", u != null && setOf(follows(), u).contains(String.valueOf(m.get("creatorId"))) ? 1 : 0);
            m.put("showFollow", true);
            return m;
        });
        s.get("api/rmrb-bff-content/content/c/liveRoom/batch/liveStatus", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String ids = r.query("liveIds");
            if (ids != null) {
                for (String id : ids.split(",")) {
                    if (!id.isEmpty()) {
                        out.add(liveStatusOf(id));
                    }
                }
            }
            return out;
        });

        // Live reservations. Booking and cancelling are LiveApi's (c/mlive/subscribe, cancel/subscribe);
        // the cards' batch status reads the same bookings.
        s.get("api/live-center-message/c/mlive/subscribe/user/batch", r -> {
            String u = user(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : String.valueOf(r.query("liveId")).split(",")) {
                Set<String> users = null;
                try {
                    users = LiveApi.SUBSCRIBE.get(Long.parseLong(id.trim()));
                } catch (NumberFormatException ignored) {
                    // not a live room
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("liveId", id);
                m.put("subscribe", users != null && users.contains(u));
                out.add(m);
            }
            return out;
        });

        // Component comments.
        s.get("api/rmrb-comment/comment/comp/c/contentCommentList", r -> {
            List<Map<String, Object>> all = compComments().getOrDefault(r.query("compId"), new ArrayList<Map<String, Object>>());
            Map<String, Object> page = ApiServer.page(all, r);
            page.put("hasNext", ((List<?>) page.get("list")).size() < all.size() ? 1 : 0);
            page.put("totalCommentNum", all.size());
            return page;
        });
        s.post("api/rmrb-comment/comment/comp/c/publish", r -> {
            String u = user(r);
            JsonObject b = r.json();
            String compId = str(b, "compId");
            String text = str(b, "commentContent");
            if (compId == null || text == null || text.trim().isEmpty()) {
                throw new ApiServer.ApiError(400, "评论内容不能为空");
            }
            Map<String, Object> c = comment(compId, text, "用户" + u);
            compComments().computeIfAbsent(compId, k -> new CopyOnWriteArrayList<>()).add(0, c);
            return c;
        });
        s.post("api/rmrb-comment/comment/comp/c/commentLike", r -> {
            user(r);
            JsonObject b = r.json();
            String commentId = str(b, "commentId");
            for (Map<String, Object> c : compComments().getOrDefault(str(b, "compId"), new ArrayList<Map<String, Object>>())) {
                if (String.valueOf(c.get("id")).equals(commentId)) {
                    boolean like = "1".equals(str(b, "status"));
                    int n = (Integer) c.get("likeNum");
                    if (like && (Integer) c.get("likeStatus") == 0) {
                        c.put("likeNum", n + 1);
                    } else if (!like && (Integer) c.get("likeStatus") == 1) {
                        c.put("likeNum", n - 1);
                    }
                    c.put("likeStatus", like ? 1 : 0);
                }
            }
            return null;
        });
        s.post("api/rmrb-comment/comment/comp/c/batchCommentStatus", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            JsonObject b = r.json();
            if (b.has("commentIdList")) {
                for (JsonElement e : b.getAsJsonArray("commentIdList")) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("commentId", e.getAsInt());
                    m.put("status", 0);
                    for (List<Map<String, Object>> l : compComments().values()) {
                        for (Map<String, Object> c : l) {
                            if (String.valueOf(c.get("id")).equals(e.getAsString())) {
                                m.put("status", c.get("checkStatus"));
                            }
                        }
                    }
                    out.add(m);
                }
            }
            return out;
        });

        // Follow tab.
        s.post("api/rmrb-contact/contact/c/attention/contentList", r -> {
            String u = user(r);
            JsonObject b = r.json();
            Set<String> followed = setOf(follows(), u);
            List<Map<String, Object>> all = new ArrayList<>();
            for (int i = 1; i <= FEED_TOTAL; i++) {
                Map<String, Object> c = content(i);
                // a creator's works are its videos and lives (contentType 2, 3)
                int type = (Integer) c.get("programType");
                if (type <= 2 && followed.contains(String.valueOf(c.get("creatorId")))) {
                    Map<String, Object> w = new LinkedHashMap<>();
                    w.put("contentId", c.get("contentId"));
                    w.put("contentSource", "1");
                    w.put("contentType", type + 1);
                    w.put("likeFlag", c.get("openLikes"));
                    w.put("contentTitle", c.get("title"));
                    w.put("creatorId", c.get("creatorId"));
                    w.put("publishUserId", creator(String.valueOf(c.get("creatorId"))).get("userId"));
                    w.put("userName", c.get("programAuthorName"));
                    w.put("headPhotoUrl", "");
                    w.put("contentPublishTime", "2026-12-15 08:00:00");
                    all.add(w);
                }
            }
            int num = Math.max(1, intOf(b, "pageNum", 1));
            int size = Math.max(1, intOf(b, "pageSize", 10));
            int from = Math.min(all.size(), (num - 1) * size);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", all.subList(from, Math.min(all.size(), from + size)));
            page.put("totalCount", all.size());
            page.put("hasAttentionUser", !followed.isEmpty());
            page.put("pageNum", num);
            page.put("pageSize", size);
            return page;
        });
        s.post("api/rmrb-contact/contact/c/content/interactData", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : contentIds(r.json())) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("contentId", id);
                m.put("contentSource", "1");
                AtomicInteger n = likeCounts().get(id);
                m.put("likeNum", String.valueOf(n == null ? 0 : n.get()));
                m.put("commentNum", String.valueOf(InteractApi.comments().getOrDefault(id, new ArrayList<>()).size()));
                m.put("collectNum", String.valueOf(VideoApi.collectCount(id)));
                AtomicInteger shares = InteractApi.shareCounts().get(id);
                m.put("shareNum", String.valueOf(shares == null ? 0 : shares.get()));
                out.add(m);
            }
            return out;
        });
        // The first two comments of each content; comments are kept by content id, so each is answered as one on the content the card names.
        s.post("api/rmrb-comment/comment/c/top2ContentCommentList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : r.json().getAsJsonArray("contentList")) {
                List<Map<String, Object>> all = InteractApi.comments().getOrDefault(str(e.getAsJsonObject(), "contentId"), new ArrayList<>());
                for (Map<String, Object> c : all.subList(0, Math.min(2, all.size()))) {
                    Map<String, Object> m = InteractApi.view(c, r.userId());
                    m.put("targetSource", str(e.getAsJsonObject(), "contentSource"));
                    out.add(m);
                }
            }
            return out;
        });
        s.post("api/rmrb-interact/interact/c/batchAttention/status", r -> {
            String u = r.userId();
            Set<String> followed = u == null ? new java.util.HashSet<String>() : setOf(follows(), u);
            List<Map<String, Object>> out = new ArrayList<>();
            JsonObject b = r.json();
            if (b.has("creatorIds")) {
                for (JsonElement e : b.getAsJsonArray("creatorIds")) {
                    String id = e.isJsonObject() ? e.getAsJsonObject().get("creatorId").getAsString() : e.getAsString();
                    Map<String, Object> m = creator(id);
                    m.put("userName", name(id));
                    // Text, as the app's untyped readers compare it with "1" (a number would come back as 1.0).
                    m.put("status", followed.contains(id) ? "1" : "0");
                    out.add(m);
                }
            }
            return out;
        });
        s.post("api/rmrb-bff-recommend/recommend/c/user-recommend", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            Set<String> followed = r.userId() == null ? new java.util.HashSet<String>() : setOf(follows(), r.userId());
            for (String id : CREATORS) {
                if (!followed.contains(id)) {
                    Map<String, Object> m = creator(id);
                    m.put("userName", name(id));
                    out.add(m);
                }
            }
            return out;
        });
    }
}
