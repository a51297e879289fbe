// Stand-in for the short-video services of the app's API gateway: video details and recommendation feeds,
// albums, related activities, the publishing chain (equity check, classifications, labels, activities,
// upload bucket, STS token, video record, publish) and an object-storage endpoint that keeps uploaded
// bytes in memory and serves them back. What publish writes becomes a new video that later feeds return.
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class VideoApi {
    static final String CONTENT = "api/rmrb-bff-content/content/c/";
    static final String RECOMMEND = "api/rmrb-bff-recommend/recommend/c/";
    static final String CENTER = "api/rmrb-content-center/b/";
    /** Bucket names handed out for uploads. */
    public static final String VIDEO_BUCKET = "svideo-video";
    public static final String PICTURE_BUCKET = "svideo-picture";
    /** Publishes a creator may make per day; judgeCreatorDispatchEquity answers 1 once reached. */
    public static final int DAILY_LIMIT = 5;
    /** An ended live whose recording is watched as a short video (LiveApi serves its details and record URIs). */
    public static final long REPLAY_LIVE_ID = 1006;

    /** Videos by content id, in publish order (seeded ones first). */
    public static final Map<String, Map<String, Object>> VIDEOS = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Uploaded objects: "bucket/key" → body. */
    public static final Map<String, String> OBJECTS = new ConcurrentHashMap<>();
    /** Video records made by content-video: id → record fields. */
    public static final Map<Integer, JsonObject> VIDEO_RECORDS = new ConcurrentHashMap<>();
    /** Publish requests as received, newest last. */
    public static final List<JsonObject> PUBLISHED = Collections.synchronizedList(new ArrayList<>());
    /** Publishes per creator id. */
    public static final Map<String, AtomicInteger> PUBLISH_COUNT = new ConcurrentHashMap<>();
    /** Collects of contents and albums (serials): user → collected ids. */
    public static final Map<String, Set<String>> COLLECTS = new ConcurrentHashMap<>();
    private static final AtomicInteger VIDEO_IDS = new AtomicInteger(100);
    private static final AtomicLong KEYS = new AtomicLong(1);
    private static volatile ApiServer server;

    public static void register(ApiServer s) {
        server = s;
        if (VIDEOS.isEmpty()) {
            seed();
        }
        // The replay room (LiveApi registers first and seeds its own rooms)
        LiveApi.ROOMS.computeIfAbsent(REPLAY_LIVE_ID, id -> {
            Map<String, Object> room = LiveApi.newRoom(id, "乡村振兴直播回看", "general", "end", 1, "100");
            room.put("hasRecord", true);
            room.put("whiteListEnable", true);
            for (Map<String, Object> v : LiveApi.vlives(room)) {
                v.put("width", "1280");
                v.put("height", "720");
            }
            return room;
        });

        // Detail and the related feed
        s.get(CONTENT + "content/detail", r -> {
            Map<String, Object> v = byId(r.query("Id"));
            if (v == null) throw new ApiServer.ApiError(404, "内容不存在");
            return v;
        });
        s.post(RECOMMEND + "detail/recommend", r -> {
            JsonObject b = r.json();
            return recommend(str(b, "itemId"), intOf(b, "returnCount", 10));
        });
        // Immersive feed, batches and albums
        s.post(RECOMMEND + "channel/recommend", r -> recommend(null, intOf(r.json(), "returnCount", 10)));
        s.get(CONTENT + "content/batchDetails/*", r -> {
            String ids = r.path.substring(r.path.lastIndexOf('/') + 1);
            List<Object> out = new ArrayList<>();
            for (String id : ids.split(",")) {
                Map<String, Object> v = byId(id.trim());
                if (v != null) out.add(v);
            }
            return map("videoDetailResponses", out);
        });
        s.get(CONTENT + "content/serialsDetail", r -> {
            String serialsId = r.query("serialsId");
            if (!"7001".equals(serialsId)) throw new ApiServer.ApiError(404, "合集不存在");
            Map<String, Object> creator = FeedApi.master(FeedApi.CREATORS[0], null);
            return map("serialsName", "城市记忆", "description", "一组关于城市的短视频", "ossUrl", "",
                    "updateTime", "2026-12-01 10:00:00",
                    "creator", map("creatorId", creator.get("creatorId"), "headPhotoUrl", "", "userName", creator.get("userName"), "userType", "2"),
                    "serialsShare", share("城市记忆", "serials/" + serialsId));
        });
        s.get(CONTENT + "content/serialsContentList", r -> {
            int pageNum = parseInt(r.query("pageNum"), 1);
            int pageSize = parseInt(r.query("pageSize"), 20);
            String serialsId = r.query("serialsId");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> v : snapshot()) {
                Object serial = v.get("serial");
                if (serial != null && String.valueOf(((Map<?, ?>) serial).get("serialId")).equals(serialsId)) {
                    all.add(map("contentId", v.get("contentId"), "duration", 15, "HImageUrl", "", "VImageUrl", "",
                            "praiseNum", v.get("likeNum"), "title", v.get("title")));
                }
            }
            if (all.isEmpty()) throw new ApiServer.ApiError(404, "合集不存在");
            int from = Math.min(all.size(), (pageNum - 1) * pageSize);
            return map("contentList", all.subList(from, Math.min(all.size(), from + pageSize)), "pageNum", pageNum,
                    "serialsId", Long.parseLong(serialsId), "serialsName", "城市记忆", "serialsShare", share("城市记忆", "serials/" + serialsId),
                    "totalCount", all.size());
        });
        // Collect a content or an album (serial); isCollected/collectCount give the state to the status endpoints.
        s.post("api/rmrb-interact/interact/c/collect/executeCollcetRecord", r -> {
            String u = FeedApi.user(r);
            JsonObject b = r.json();
            Set<String> mine = COLLECTS.computeIfAbsent(u, k -> ConcurrentHashMap.newKeySet());
            String id = str(b, "contentId");
            if (id == null || id.isEmpty()) throw new ApiServer.ApiError(400, "contentId is required");
            if ("1".equals(str(b, "status"))) mine.add(id); else mine.remove(id);
            return null;
        });
        s.get("api/rmrb-bff-activity/activity/c/activity/relActivity", r -> {
            Map<String, Object> v = VIDEOS.get(r.query("contentId"));
            List<Object> list = new ArrayList<>();
            if (v != null && v.get("activityId") != null) {
                list.add(map("activityId", v.get("activityId"), "activityTitle", "家乡的变化", "linkUrl", ""));
            }
            if (v != null && v.get("relActivities") != null) list.addAll((List<?>) v.get("relActivities"));
            return map("activityList", list);
        });
        s.get("api/rmrb-bff-display/display/c/area/topic", r -> map("topicId", "t" + r.query("provinceCode"),
                "topicName", "本地新鲜事", "provinceCode", r.query("provinceCode"), "cityCode", r.query("cityCode")));

        // May this creator publish today (0 yes)
        s.get("api/rmrb-creator-growth/c/rmrb-creator-growth/equity/judgeCreatorDispatchEquity", r -> {
            FeedApi.user(r);
            String creatorId = r.query("creatorId");
            AtomicInteger n = PUBLISH_COUNT.get(creatorId == null ? "" : creatorId);
            return n != null && n.get() >= DAILY_LIMIT ? 1 : 0;
        });

        // Publish page data
        s.get(CONTENT + "contentTwoClassify", r -> map("twoClassifyList", list(
                map("classifyValue", "生活", "children", list(map("classifyValue", "美食"), map("classifyValue", "旅行"))),
                map("classifyValue", "新闻", "children", list(map("classifyValue", "社会"), map("classifyValue", "科技"))))));
        s.get(CONTENT + "contentTag", r -> {
            List<Object> tags = new ArrayList<>();
            String[] names = {"家乡", "美食", "旅行", "城市", "日常", "运动"};
            for (int i = 0; i < names.length; i++) {
                tags.add(map("tagCode", "tag" + (i + 1), "tagValue", names[i], "classifyCode", "c1", "status", "1",
                        "applicableObject", r.query("applicableObjectId")));
            }
            return map("contentTagList", tags);
        });
        s.get("api/rmrb-search-api/c/collector/progressing", r -> list(
                map("id", "act1", "title", "家乡的变化", "selectSubject", "1", "subjects", "家乡美食,家乡风景"),
                map("id", "act2", "title", "我的城市", "selectSubject", "0", "subjects", "")));
        s.get("api/rmrb-activity-manage/b/activity/collect/content/bindCollects", r -> {
            Map<String, Object> v = VIDEOS.get(r.query("contentId"));
            if (v == null || v.get("activityId") == null) return new ArrayList<>();
            return list(map("id", v.get("activityId"), "onSubject", v.get("activitySubject")));
        });
        // Only act1 is open to everyone; act2 needs a whitelist the stand-in users are not on.
        s.get("api/rmrb-activity-manage/c/activity/collect/whited", r -> "act1".equals(r.query("collectId")));

        // Upload chain
        s.get(CENTER + "service/token-picture-video/url", r -> {
            FeedApi.user(r);
            long n = KEYS.getAndIncrement();
            String videoKey = "upload-video-" + n;
            String pictureKey = "upload-cover-" + n;
            // The app adds the local file's extension to the key.
            for (String ext : new String[]{".mp4", ".mov", ".3gp", ".m4v"}) allowUpload(VIDEO_BUCKET, videoKey + ext);
            for (String ext : new String[]{".jpg", ".jpeg", ".png", ".webp"}) allowUpload(PICTURE_BUCKET, pictureKey + ext);
            return map("endPoint", server.baseUrl().replaceAll("/$", ""), "videoBucket", VIDEO_BUCKET,
                    "pictureBucket", PICTURE_BUCKET, "videoUrl", videoKey, "pictureUrl1", pictureKey,
                    "videoRegion", "local", "pictureRegion", "local");
        });
        s.get(CONTENT + "oss/stsToken", r -> map("accessKeyId", "STS.stand-in", "accessKeySecret", "stand-in-secret",
                "securityToken", "stand-in-token-" + KEYS.get(), "expiration", "2099-12-31T00:00:00Z"));
        s.post(CENTER + "service/content-video", r -> {
            FeedApi.user(r);
            JsonObject b = r.json();
            String url = str(b, "url");
            String bucket = str(b, "bucket");
            if (url == null || url.isEmpty()) throw new ApiServer.ApiError(400, "url is required");
            if (!OBJECTS.containsKey(bucket + "/" + url)) throw new ApiServer.ApiError(40001, "视频文件未上传");
            int id = VIDEO_IDS.incrementAndGet();
            VIDEO_RECORDS.put(id, b);
            return map("contentVideoId", id);
        });
        s.post(CENTER + "create/content/publish", r -> {
            String u = FeedApi.user(r);
            JsonObject b = r.json();
            if (str(b, "title") == null || str(b, "title").trim().isEmpty()) throw new ApiServer.ApiError(400, "标题不能为空");
            JsonObject record = null;
            JsonArray videos = b.has("contentVideos") && b.get("contentVideos").isJsonArray() ? b.getAsJsonArray("contentVideos") : new JsonArray();
            for (JsonElement e : videos) {
                JsonObject vo = e.getAsJsonObject();
                if (vo.has("id")) record = VIDEO_RECORDS.get(vo.get("id").getAsInt());
            }
            if (record == null && videos.size() > 0) throw new ApiServer.ApiError(40002, "视频记录不存在");
            String creatorId = str(b, "creatorId");
            PUBLISH_COUNT.computeIfAbsent(creatorId == null ? u : creatorId, k -> new AtomicInteger()).incrementAndGet();
            PUBLISHED.add(b);
            String id = "sv" + VIDEO_IDS.incrementAndGet();
            String url = record == null ? "" : server.baseUrl() + str(record, "bucket") + "/" + str(record, "url");
            Map<String, Object> v = video(id, str(b, "title"), str(b, "description"), url, creatorId == null ? FeedApi.CREATORS[0] : creatorId);
            v.put("classify", str(b, "classify"));
            VIDEOS.put(id, v);
            PersonalApi.published(u, id, b);
            return id;
        });
        // Video files of seeded items.
        s.get("media/*", r -> new ApiServer.Raw(200, "stand-in video " + r.path));
    }

    public static boolean isCollected(String user, String id) {
        Set<String> mine = user == null ? null : COLLECTS.get(user);
        return mine != null && mine.contains(id);
    }

    public static int collectCount(String id) {
        int n = 0;
        for (Set<String> ids : COLLECTS.values()) {
            if (ids.contains(id)) n++;
        }
        return n;
    }

    /** Registers the object-storage routes for one bucket/key (path style and host style). */
    static void allowUpload(String bucket, String key) {
        ApiServer.Handler put = r -> {
            OBJECTS.put(bucket + "/" + key, r.body() == null ? "" : r.body());
            return new ApiServer.Raw(200, "");
        };
        ApiServer.Handler get = r -> {
            String body = OBJECTS.get(bucket + "/" + key);
            if (body == null) return new ApiServer.Raw(404, "");
            return new ApiServer.Raw(200, body);
        };
        server.put(bucket + "/" + key, put);
        server.put(key, put);
        server.get(bucket + "/" + key, get);
    }

    /** A video by content id: a seeded or published one, or a video card of the home feed (FeedApi's "c{i}"). */
    static Map<String, Object> byId(String id) {
        Map<String, Object> v = VIDEOS.get(id);
        if (v == null && id != null && id.matches("c\\d+")) {
            Map<String, Object> c = FeedApi.content(Integer.parseInt(id.substring(1)));
            if (Integer.valueOf(1).equals(c.get("programType"))) {
                v = video(id, (String) c.get("title"), (String) c.get("description"), null, (String) c.get("creatorId"));
            }
        }
        return v;
    }

    private static List<Map<String, Object>> snapshot() {
        synchronized (VIDEOS) {
            return new ArrayList<>(VIDEOS.values());
        }
    }

    /** Newest first, leaving out the video being watched; at most count items. */
    public static List<Map<String, Object>> recommend(String exceptId, int count) {
        List<Map<String, Object>> all = snapshot();
        Collections.reverse(all);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : all) {
            if (out.size() >= count) break;
            if (exceptId != null && exceptId.equals(v.get("contentId"))) continue;
            out.add(v);
        }
        return out;
    }

    static void seed() {
        String[] titles = {"清晨的菜市场", "老街的手艺人", "江边的骑行", "一碗热汤面", "雨后的城市", "校园里的银杏",
                "夜市烟火气", "地铁里的故事"};
        for (int i = 0; i < titles.length; i++) {
            String id = "sv" + (i + 1);
            Map<String, Object> v = video(id, titles[i], titles[i] + "，记录身边的美好。", null, FeedApi.CREATORS[i % 3]);
            if (i < 4) {
                v.put("serial", map("serialId", 7001, "serialName", "城市记忆", "serialLab", 1, "serialNumber", i + 1));
            }
            if (i == 0) {
                v.put("activityId", "act1");
                v.put("activitySubject", "家乡美食");
            }
            if (i == 5) {
                // a video of two activities: its activity tag opens the list of both
                v.put("relActivities", list(relActivity(InteractApi.ACTIVITY_ID), relActivity(InteractApi.ACTIVITY_ID_2)));
            }
            VIDEOS.put(id, v);
        }
    }

    /** An activity as a video's detail lists it (VideoActivityBean). */
    static Map<String, Object> relActivity(String id) {
        Map<String, Object> a = InteractApi.activity(id);
        return map("activityId", a.get("id"), "activityType", a.get("type"), "title", a.get("title"),
                "participants", a.get("participants"), "appStandImg", a.get("appStandImg"), "innerUrl", "");
    }

    static Map<String, Object> video(String id, String title, String description, String url, String creatorId) {
        String base = server == null ? "http://127.0.0.1/" : server.baseUrl();
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("contentId", id);
        v.put("contentSource", "1");
        v.put("title", title);
        v.put("description", description == null ? "" : description);
        v.put("creatorId", creatorId);
        v.put("creator", FeedApi.creator(creatorId));
        ((Map<String, Object>) v.get("creator")).put("userName", FeedApi.name(creatorId));
        v.put("duration", 15);
        v.put("landscape", 1);
        v.put("publishTime", "2026-12-15 08:00:00");
        v.put("contentVideo", list(map("url", url == null ? base + "media/" + id + ".mp4" : url,
                "resolutionWidth", 720, "resolutionHeight", 1280, "duration", 15, "landscape", 1, "clarity", 2)));
        v.put("contentPicture", list(map("url", "", "landscape", 1, "type", 0)));
        v.put("contentExt", map("openLikes", 1, "openComment", 1, "openDownload", 1, "likesStyle", 1, "preCommentFlag", 1));
        v.put("contentShare", share(title, "video/" + id));
        v.put("likeNum", "0");
        v.put("commentNum", "0");
        v.put("collectNum", "0");
        v.put("shareNum", "0");
        v.put("itemId", id);
        v.put("itemType", "video");
        return v;
    }

    /** Share data; the link is the stand-in server's page of the shared item (path "video/sv1", "serials/7001"). */
    static Map<String, Object> share(String title, String path) {
        String base = server == null ? "http://127.0.0.1/" : server.baseUrl();
        return map("shareTitle", title, "shareDescription", "来看看这个视频", "sharePicture", "", "shareUrl", base + "share/" + path);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        Collections.addAll(l, items);
        return l;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    static int intOf(JsonObject o, String name, int dflt) {
        return parseInt(str(o, name), dflt);
    }

    static int parseInt(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
