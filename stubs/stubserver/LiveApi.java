// Stand-in for the live-room services of the app's API gateway: rooms, pull/push streams, chat (barrage), likes, gifts,
// polls, appointments, anchor apply/start/stop, stickers and co-host calls, kept in memory. What a request writes (a message, a like,
// a gift, a switch, a stop) is also pushed to the room's members through the in-memory room IM, as the real service does.
package stubserver;

import com.aliyun.roompaas.biz.RoomServer;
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
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each handler registered here reads or changes one set of static maps that every request shares,
 * and those maps start empty in each new process, because nothing here is saved anywhere. register
 * seeds fixed rooms, a poll on room 1001, fourteen stickers and two goods only while ROOMS is
 * empty, so calling it again keeps what requests have already changed. Each room's other ids come
 * from its live id: room 1003 has mlive id 2003, IM room "room-1003" and camera streams 10031 and
 * 10032, and the goods of room 1002 are kept under 2002, its mlive id. An id that does not parse
 * becomes -1, which matches no room, so the request fails with "not found" (1602, or 404 for a
 * missing poll or goods) instead of a parse error.
 */
public final class LiveApi {
    static final String MAM = "api/live-center-mam/";
    static final String MSG = "api/live-center-message/";
    static final String VIDEO = "api/live-center-video/";
    static final String BFF = "api/rmrb-bff-content/content/c/";

    /** Rooms by live id. */
    public static final Map<Long, Map<String, Object>> ROOMS = new ConcurrentHashMap<>();
    /** Chat messages by mlive id, oldest first. */
    public static final Map<Long, List<Map<String, Object>>> BARRAGE = new ConcurrentHashMap<>();
    /** Appointments: live id → user ids. */
    public static final Map<Long, Set<String>> SUBSCRIBE = new ConcurrentHashMap<>();
    /** Poll per live id, and who voted. */
    public static final Map<Long, Map<String, Object>> VOTES = new ConcurrentHashMap<>();
    public static final Map<String, Map<String, Long>> VOTED = new ConcurrentHashMap<>();
    /** Gifts received by live id. */
    public static final Map<Long, List<Map<String, Object>>> GIFTS = new ConcurrentHashMap<>();
    /** Goods of store rooms (tpl 4) by the mlive id the app sends as liveId. */
    public static final Map<Long, List<Map<String, Object>>> GOODS = new ConcurrentHashMap<>();
    /** Rooms whose anchors are co-hosting now: live id → the other anchor's live id. */
    public static final Map<Long, Long> LINKED = new ConcurrentHashMap<>();
    /** Cover images put to the pre-upload's signed URLs, by object name. */
    public static final Map<String, String> COVERS = new ConcurrentHashMap<>();
    /** Stickers (chartlets) the anchor can put over the stream, by id, oldest first; each is a plain image of its colour. */
    public static final Map<Long, Integer> CHARTLETS = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final AtomicLong IDS = new AtomicLong(5000);

    public static void register(ApiServer s) {
        if (ROOMS.isEmpty()) seed();

        // IM: app id/key and the member token
        s.get(MSG + "a/mlive/im/token", r -> map("appId", "YOUR_IM_APP_ID", "appKey", "YOUR_IM_APP_KEY"));
        ApiServer.Handler token = r -> {
            if (empty(r.query("userId"))) throw new ApiServer.ApiError(400, "userId is required");
            return map("accessToken", "im-at-" + r.query("userId") + "-" + IDS.incrementAndGet(),
                    "refreshToken", "im-rt-" + r.query("userId"), "accessTokenExpiredTime", 2 * 60 * 60 * 1000L);
        };
        s.get(MSG + "c/mlive/v2/token", token);
        s.get(MSG + "a/mlive/v2/token", token);

        // rooms
        s.get(BFF + "liveRoom/details", r -> room(r.query("liveId")));
        s.get(BFF + "liveRoom/bactch/details", r -> {
            List<Object> out = new ArrayList<>();
            for (String id : String.valueOf(r.query("liveIds")).split(",")) {
                Map<String, Object> room = ROOMS.get(parseLong(id.trim()));
                if (room != null) out.add(room);
            }
            return out;
        });
        s.post("api/rmrb-bff-recommend/recommend/c/live/recommend", r -> {
            JsonObject b = r.json();
            long current = b.has("itemId") ? parseLong(b.get("itemId").getAsString()) : -1;
            int count = b.has("returnCount") ? Integer.parseInt(b.get("returnCount").getAsString().trim()) : 10;
            // other running general rooms than the one watched (the page appends them after it)
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> room : ROOMS.values()) {
                if (((Number) room.get("id")).longValue() == current) continue;
                if (!"running".equals(room.get("status")) || !"general".equals(room.get("liveType"))) continue;
                if (out.size() < count) out.add(room);
            }
            return out;
        });
        s.get(MAM + "c/live/query/es/published/list", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> room : ROOMS.values()) {
                String status = r.query("status");
                if (!empty(status) && !status.equals(room.get("status"))) continue;
                String creatorId = r.query("creatorId");
                if (!empty(creatorId) && !creatorId.equals(room.get("creatorId"))) continue;
                list.add(map("id", room.get("id"), "liveId", room.get("id"), "title", room.get("title"), "status", room.get("status"),
                        "startTime", room.get("startTime"), "planStartTime", room.get("planStartTime"), "coverHImageUrl", room.get("coverHImageUri")));
            }
            return map("list", list, "totalCount", list.size(), "pageNum", 1, "pageSize", list.size());
        });
        s.get(MSG + "a/mlive/data/roomNum", r -> roomData(r.query("liveId")));
        s.get(MSG + "b/mlive/data/roomNum", r -> roomData(r.query("liveId")));

        // streams
        s.get(VIDEO + "c/vlive/pull-stream/*", r -> {
            long vliveId = parseLong(last(r.path));
            for (Map<String, Object> room : ROOMS.values()) {
                for (Map<String, Object> v : vlives(room)) {
                    if (((Number) v.get("vliveId")).longValue() == vliveId) {
                        if ("end".equals(room.get("status"))) throw new ApiServer.ApiError(898, "直播已结束");
                        return pull(vliveId);
                    }
                }
            }
            throw new ApiServer.ApiError(1602, "直播不存在");
        });
        s.get(VIDEO + "c/vlive/pull-stream-list/*", r -> {
            Map<String, Object> room = room(last(r.path));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> v : vlives(room)) out.add(pull(((Number) v.get("vliveId")).longValue()));
            return out;
        });
        s.get(MAM + "c/live/record/*", r -> vlives(room(last(r.path))));
        s.get(VIDEO + "c/live/interact/stream-url", r -> {
            Map<String, Object> room = room(r.query("liveId"));
            return map("pushUrl", "rtmp://push.invalid/live/" + room.get("id") + "?userId=" + r.query("userId"));
        });

        // chat
        s.post(MSG + "c/mlive/barrage", r -> {
            JsonObject b = r.json();
            long mliveId = b.get("mliveId").getAsLong();
            Map<String, Object> room = roomByMlive(mliveId);
            Map<String, Object> mlive = mlive(room);
            if (!Boolean.TRUE.equals(mlive.get("barrageEnable"))) throw new ApiServer.ApiError(3010001, "弹幕已关闭");
            String data = str(b, "data");
            if (empty(data)) throw new ApiServer.ApiError(400, "内容不能为空");
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("data", data);
            msg.put("senderUserId", str(b, "senderUserId"));
            String name = first(str(b, "senderName"), str(b, "senderUserName"), str(b, "senderCreatorName"));
            String avatar = first(str(b, "senderUserAvatarUrl"), str(b, "senderAvatarUrl"), str(b, "senderCreatorAvatarUrl"));
            msg.put("senderName", name);
            msg.put("senderAvatarUrl", avatar);
            msg.put("senderCreatorAvatarUrl", str(b, "senderCreatorAvatarUrl"));
            msg.put("senderType", str(b, "senderType"));
            msg.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date()));
            BARRAGE.computeIfAbsent(mliveId, k -> Collections.synchronizedList(new ArrayList<>())).add(msg);
            bump(room, "barrageCount", 1);
            JsonObject im = new JsonObject();
            im.addProperty("type", "comment");
            im.addProperty("data", data);
            im.add("sender", sender(str(b, "senderUserId"), name, avatar));
            RoomServer.broadcastCustom(String.valueOf(mlive.get("roomId")), im.toString());
            return null;
        });
        s.get(MSG + "c/mlive/barrage/list", r -> {
            long mliveId = parseLong(r.query("mliveId"));
            long before = parseLong(r.query("dateTimeStamp"));
            List<Map<String, Object>> all = new ArrayList<>(BARRAGE.getOrDefault(mliveId, Collections.emptyList()));
            Collections.reverse(all); // newest first
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> m : all) {
                if (before > 0 && millis(String.valueOf(m.get("time"))) >= before) continue;
                if (page.size() < 20) page.add(m);
            }
            return map("barrageResponses", page);
        });
        // whether the user is muted in the room (true = may not comment)
        s.get(MSG + "c/mlive/barrage/ban", r -> {
            Map<String, Object> room = roomByMlive(parseLong(r.query("mliveId")));
            return !Boolean.TRUE.equals(mlive(room).get("barrageEnable"));
        });
        s.post(MSG + "c/mlive/switchOpt", r -> {
            JsonObject b = r.json();
            Map<String, Object> room = room(str(b, "liveId"));
            Map<String, Object> mlive = mlive(room);
            String roomId = String.valueOf(mlive.get("roomId"));
            for (String key : new String[]{"likeEnable", "giftEnable", "barrageEnable"}) {
                if (b.has(key) && !b.get(key).isJsonNull()) {
                    boolean on = b.get(key).getAsBoolean();
                    mlive.put(key, on);
                    JsonObject im = new JsonObject();
                    im.addProperty("type", key);
                    im.addProperty("data", on ? "1" : "0");
                    RoomServer.broadcastCustom(roomId, im.toString());
                }
            }
            return true;
        });

        // likes and gifts
        s.post(MSG + "c/mlive/like", r -> {
            JsonObject b = r.json();
            Map<String, Object> room = room(str(b, "liveId"));
            if (!Boolean.TRUE.equals(mlive(room).get("likeEnable"))) throw new ApiServer.ApiError(3010002, "点赞已关闭");
            int num = b.has("num") ? b.get("num").getAsInt() : 1;
            if (num <= 0) throw new ApiServer.ApiError(400, "num must be positive");
            bump(room, "likeCount", num);
            pushRoomData(room);
            return map();
        });
        s.get(MSG + "c/mlive/like/num", r -> ((Map<?, ?>) room(r.query("id")).get("roomData")).get("likeCount"));
        s.post(MSG + "c/mlive/gift", r -> {
            JsonObject b = r.json();
            Map<String, Object> room = room(str(b, "liveId"));
            if (!Boolean.TRUE.equals(mlive(room).get("giftEnable"))) throw new ApiServer.ApiError(3010003, "礼物已关闭");
            JsonObject gift = b.getAsJsonObject("gift");
            if (gift == null) throw new ApiServer.ApiError(400, "gift is required");
            GIFTS.computeIfAbsent(((Number) room.get("id")).longValue(), k -> Collections.synchronizedList(new ArrayList<>()))
                    .add(map("gift", gift.toString(), "sender", str(b, "senderUserId")));
            JsonObject im = new JsonObject();
            im.addProperty("type", "gift");
            im.addProperty("data", gift.toString());
            im.add("sender", sender(str(b, "senderUserId"), str(b, "senderUserName"), str(b, "senderAvatarUrl")));
            RoomServer.broadcastCustom(String.valueOf(mlive(room).get("roomId")), im.toString());
            return null;
        });

        // polls and the anchor's components
        s.get(MAM + "a/live/creator/component", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> room : ROOMS.values()) {
                if (String.valueOf(room.get("creatorId")).equals(r.query("userId")) && VOTES.containsKey(((Number) room.get("id")).longValue())) {
                    out.add(map("type", "vote", "styleUrl", ""));
                }
            }
            return out;
        });
        s.get(MSG + "a/live/vote/*", r -> {
            Map<String, Object> vote = VOTES.get(parseLong(last(r.path)));
            if (vote == null) throw new ApiServer.ApiError(404, "暂无投票");
            Map<String, Object> out = new LinkedHashMap<>(vote);
            Map<String, Long> voted = VOTED.getOrDefault(String.valueOf(vote.get("id")), Collections.emptyMap());
            out.put("votedItemId", r.userId() == null ? null : voted.get(r.userId()));
            return out;
        });
        s.post(MSG + "c/live/vote/join", r -> {
            String user = r.userId();
            if (user == null) throw new ApiServer.ApiError(401, "请先登录");
            JsonObject b = r.json();
            Map<String, Object> vote = VOTES.get(parseLong(str(b, "liveId")));
            if (vote == null || !String.valueOf(vote.get("id")).equals(str(b, "voteId"))) throw new ApiServer.ApiError(404, "投票不存在");
            if (!"running".equals(vote.get("status"))) throw new ApiServer.ApiError(3010010, "投票未开始或已结束");
            Map<String, Object> chosen = null;
            for (Object o : (List<?>) vote.get("items")) {
                @SuppressWarnings("unchecked") Map<String, Object> item = (Map<String, Object>) o;
                if (String.valueOf(item.get("id")).equals(str(b, "itemId"))) chosen = item;
            }
            if (chosen == null) throw new ApiServer.ApiError(404, "选项不存在");
            Map<String, Long> voted = VOTED.computeIfAbsent(String.valueOf(vote.get("id")), k -> new ConcurrentHashMap<>());
            if (voted.putIfAbsent(user, ((Number) chosen.get("id")).longValue()) != null) throw new ApiServer.ApiError(3010011, "您已投过票");
            chosen.put("voteNum", String.valueOf(Long.parseLong(String.valueOf(chosen.get("voteNum"))) + 1));
            return null;
        });

        // watermark and co-host info
        s.get(MAM + "a/live/stream/logo/info", r -> map("id", (int) parseLong(r.query("id")), "imageUrl", "", "corner", "1", "hVScreen", r.query("landscape"),
                "appScreenRatio", "0.1", "appXOffset", "10", "appYOffset", "10", "appContainerH", "30", "tenancy", 1, "streamLogoSwitch", true));
        // the anchor this room co-hosts with now; no caller while the room has no link
        s.get(VIDEO + "c/vlive/rtc/caller/info", r -> {
            long vliveId = parseLong(r.query("vliveId"));
            for (Map<String, Object> own : ROOMS.values()) {
                for (Map<String, Object> v : vlives(own)) {
                    if (((Number) v.get("vliveId")).longValue() != vliveId) continue;
                    Map<String, Object> room = ROOMS.get(LINKED.getOrDefault(((Number) own.get("id")).longValue(), -1L));
                    if (room == null) return map();
                    @SuppressWarnings("unchecked") Map<String, Object> creator = (Map<String, Object>) room.get("creator");
                    return map("callerCreatorName", creator.get("userName"), "callerUserId", first((String) room.get("anchorUserId"), (String) creator.get("userId")),
                            "callerCreatorId", creator.get("creatorId"), "callerImageUrl", creator.get("headPhotoUrl"), "callerUserType", "1",
                            "callerPullUrl", vlives(room).get(0).get("pullStreamUrl"), "callerRoomId", mlive(room).get("roomId"), "callerLiveId", String.valueOf(room.get("id")));
                }
            }
            throw new ApiServer.ApiError(1602, "直播不存在");
        });
        s.get(VIDEO + "b/vlive/creator/on-channel", r -> map("onChannel", false));

        // appointments
        s.get(MSG + "c/mlive/subscribe/num", r -> SUBSCRIBE.getOrDefault(parseLong(r.query("liveId")), Collections.emptySet()).size());
        s.get(MSG + "c/mlive/subscribe/user", r -> SUBSCRIBE.getOrDefault(parseLong(r.query("liveId")), Collections.emptySet()).contains(r.query("userId")));
        s.post(MSG + "c/mlive/subscribe", r -> {
            String user = login(r);
            Map<String, Object> room = room(str(r.json(), "liveId"));
            if (!"wait".equals(room.get("status"))) throw new ApiServer.ApiError(3010020, "直播已开始，无需预约");
            SUBSCRIBE.computeIfAbsent(((Number) room.get("id")).longValue(), k -> ConcurrentHashMap.newKeySet()).add(user);
            return null;
        });
        s.delete(MSG + "c/mlive/cancel/subscribe", r -> {
            String user = login(r);
            Set<String> users = SUBSCRIBE.get(parseLong(r.query("liveId")));
            if (users != null) users.remove(user);
            return null;
        });

        // anchor: apply, class, cover, start, stop
        s.get(MAM + "b/class", r -> map("classList", List.of(
                map("id", 1, "name", "新闻", "subs", List.of(map("id", 11, "name", "时政"), map("id", 12, "name", "社会"))),
                map("id", 2, "name", "生活", "subs", List.of(map("id", 21, "name", "美食"), map("id", 22, "name", "旅行"))))));
        s.put(MAM + "b/oss/pre-upload", r -> {
            JsonObject b = r.json();
            long fileId = IDS.incrementAndGet();
            String url = s.baseUrl() + "oss/live-cover/" + fileId + "." + str(b, "format");
            return map("fileId", fileId, "url", url, "previewUrl", url, "callback", "cover-" + str(b, "toward"));
        });
        // the object store of the signed URLs: keeps what is put and serves it back
        s.put("oss/live-cover/*", r -> {
            COVERS.put(last(r.path), r.body() == null ? "" : r.body());
            return new ApiServer.Raw(200, "");
        });
        s.get("oss/live-cover/*", r -> COVERS.containsKey(last(r.path)) ? new ApiServer.Raw(200, COVERS.get(last(r.path))) : new ApiServer.Raw(404, ""));
        // stickers of the prepare page, a page at a time
        s.get(MAM + "b/chartlet", r -> {
            List<Object> list = new ArrayList<>();
            synchronized (CHARTLETS) {
                for (Long id : CHARTLETS.keySet()) list.add(map("id", id, "imageUrl", s.baseUrl() + "images/chartlet/" + id + ".png"));
            }
            return ApiServer.page(list, r);
        });
        s.get("images/chartlet/*", r -> {
            Integer rgb = CHARTLETS.get(parseLong(last(r.path).replace(".png", "")));
            return rgb == null ? new ApiServer.Raw(404, "") : new ApiServer.Raw(200, InteractApi.png(160, 80, rgb), "image/png");
        });
        s.post(MAM + "b/live/tpl", r -> {
            String user = login(r);
            JsonObject b = r.json();
            if (empty(str(b, "title"))) throw new ApiServer.ApiError(400, "请输入直播标题");
            long id = IDS.incrementAndGet();
            Map<String, Object> room = newRoom(id, str(b, "title"), "general", "wait", b.has("tplId") ? b.get("tplId").getAsInt() : 1,
                    empty(r.header("creatorId")) ? user : r.header("creatorId"));
            room.put("description", str(b, "description"));
            room.put("className", str(b, "className"));
            room.put("classSubName", str(b, "classSubName"));
            room.put("coverHImageId", str(b, "coverHImageId"));
            room.put("coverVImageId", str(b, "coverVImageId"));
            room.put("anchorUserId", user);
            ROOMS.put(id, room);
            return null;
        });
        s.get(MAM + "b/live/es/creatorId", r -> {
            String user = r.userId();
            for (Map<String, Object> room : ROOMS.values()) {
                if (user != null && user.equals(room.get("anchorUserId")) && !"end".equals(room.get("status"))) return room;
            }
            return null;
        });
        // the creator's own lives (the plan list before starting), by status and template
        s.get(MAM + "b/live", r -> {
            String user = login(r);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> room : ROOMS.values()) {
                if (!user.equals(room.get("anchorUserId"))) continue;
                if (!empty(r.query("status")) && !r.query("status").equals(room.get("status"))) continue;
                if (!empty(r.query("tplId")) && !List.of(r.query("tplId").split(",")).contains(String.valueOf(room.get("tplId")))) continue;
                list.add(room);
            }
            return ApiServer.page(list, r);
        });
        s.put(MAM + "b/live/start/*", r -> {
            login(r);
            Map<String, Object> room = room(last(r.path));
            if ("end".equals(room.get("status"))) throw new ApiServer.ApiError(3010030, "直播已结束");
            room.put("status", "running");
            room.put("startTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            RoomServer.setOwner(String.valueOf(mlive(room).get("roomId")), r.userId());
            return null;
        });
        s.put(MAM + "b/live/stop/*", r -> {
            login(r);
            Map<String, Object> room = room(last(r.path));
            room.put("status", "end");
            JsonObject im = new JsonObject();
            im.addProperty("type", "liveEnd");
            im.addProperty("data", String.valueOf(room.get("id")));
            RoomServer.broadcastCustom(String.valueOf(mlive(room).get("roomId")), im.toString());
            return null;
        });

        // co-host between anchors
        s.get(VIDEO + "c/live/interact/query", r -> {
            List<Object> list = new ArrayList<>();
            String name = r.query("creatorName");
            for (Map<String, Object> room : ROOMS.values()) {
                if (!"running".equals(room.get("status")) || room.get("anchorUserId") == null || room.get("anchorUserId").equals(r.userId())) continue;
                Object creatorName = ((Map<?, ?>) room.get("creator")).get("userName");
                if (!empty(name) && !String.valueOf(creatorName).contains(name)) continue;
                list.add(map("liveId", room.get("id"), "creatorId", parseLong(String.valueOf(room.get("creatorId"))), "creatorName", creatorName,
                        "imageUrl", "", "roomId", mlive(room).get("roomId"), "userId", parseLong(String.valueOf(room.get("anchorUserId")))));
            }
            return map("list", list, "totalCount", list.size());
        });
        ApiServer.Handler relay = r -> {
            login(r);
            JsonObject b = r.json();
            String type = r.path.endsWith("invite") ? "imInvite" : r.path.endsWith("agree") ? "imAgree" : r.path.endsWith("reject") ? "imReject" : "imBreak";
            Map<String, Object> target = ROOMS.get(parseLong(str(b, "receiverLiveId")));
            if (target == null) throw new ApiServer.ApiError(404, "对方直播不存在");
            if (type.equals("imInvite") && !"running".equals(target.get("status"))) throw new ApiServer.ApiError(1602, "对方未在直播");
            long targetId = ((Number) target.get("id")).longValue();
            long fromId = parseLong(str(b, "senderLiveId"));
            if (type.equals("imInvite") && LINKED.containsKey(targetId)) throw new ApiServer.ApiError(1, "对方正在连麦中/PK中请稍后");
            if (type.equals("imAgree")) {
                LINKED.put(targetId, fromId);
                LINKED.put(fromId, targetId);
            } else if (type.equals("imBreak")) {
                LINKED.remove(targetId);
                LINKED.remove(fromId);
            }
            Map<String, Object> from = ROOMS.get(parseLong(str(b, "senderLiveId")));
            if (from != null && !vlives(from).isEmpty()) {
                b.addProperty("senderPullUrl", String.valueOf(vlives(from).get(0).get("pullStreamUrl")));
            }
            JsonObject im = new JsonObject();
            im.addProperty("type", type);
            im.addProperty("data", b.toString());
            im.add("sender", sender(str(b, "senderUserId"), str(b, "senderCreatorName"), str(b, "senderImageUrl")));
            String roomId = empty(str(b, "receiverRoomId")) ? String.valueOf(mlive(target).get("roomId")) : str(b, "receiverRoomId");
            RoomServer.broadcastCustom(roomId, im.toString());
            return null;
        };
        s.post(VIDEO + "c/live/interact/invite", relay);
        s.post(VIDEO + "c/live/interact/agree", relay);
        s.post(VIDEO + "c/live/interact/reject", relay);
        s.post(VIDEO + "c/live/interact/break", relay);
        s.post(VIDEO + "c/vlive/report/break", r -> {
            JsonObject b = r.json();
            LINKED.remove(parseLong(str(b, "senderLiveId")));
            LINKED.remove(parseLong(str(b, "receiverLiveId")));
            return null;
        });

        // store rooms
        s.post("api/rmrb-ecom-sbc-mobile/store/getStoreInfoByCreatorId", r -> map("storeId", "s-" + str(r.json(), "creatorId"), "storeName", "直播小店"));
        s.post("api/rmrb-ecom-sbc-mobile/livesessioncheck/page", r -> {
            JsonObject b = r.json();
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> g : GOODS.getOrDefault(parseLong(str(b, "liveId")), Collections.emptyList())) {
                if (g.get("addedFlag").equals(str(b, "addedFlag")) && g.get("auditState").equals(str(b, "auditState"))) page.add(g);
            }
            return map("esLiveSessionVOMicroServicePage", page, "total", String.valueOf(page.size()), "size", str(b, "pageSize"));
        });
        s.post("api/rmrb-ecom-sbc-mobile/livesessioncheck/one", r -> {
            JsonObject b = r.json();
            for (Map<String, Object> g : GOODS.getOrDefault(parseLong(str(b, "liveId")), Collections.emptyList())) {
                if (g.get("goodsInfoId").equals(str(b, "goodsInfoId"))) return g;
            }
            throw new ApiServer.ApiError(404, "商品不存在");
        });
    }

    /** Rooms every run starts with. */
    static void seed() {
        Map<String, Object> general = newRoom(1001, "乡村振兴直播间", "general", "running", 1, "100");
        Map<String, Object> store = newRoom(1002, "助农带货直播", "general", "running", 4, "101");
        Map<String, Object> multi = newRoom(1003, "多机位新闻直播", "news", "running", 6, "100");
        vlives(multi).add(vlive(1003, 2));
        Map<String, Object> replay = newRoom(1004, "新闻发布会回放", "news", "end", 0, "100");
        Map<String, Object> wait = newRoom(1005, "明日新闻直播预告", "news", "wait", 0, "100");
        // an ended general room with no recording: a viewer who opens it gets the live-end page
        Map<String, Object> ended = newRoom(1007, "非遗手艺直播", "general", "end", 1, "101");
        for (Map<String, Object> room : List.of(general, store, multi, replay, wait, ended)) ROOMS.put(((Number) room.get("id")).longValue(), room);
        Map<String, Object> vote = new LinkedHashMap<>();
        vote.put("id", 7001);
        vote.put("liveId", 1001);
        vote.put("theme", "你最喜欢哪个节目？");
        vote.put("status", "running");
        vote.put("styleUrl", "");
        vote.put("endTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 3600_000L)));
        vote.put("items", new ArrayList<>(List.of(itemOf(7101, "节目一"), itemOf(7102, "节目二"))));
        VOTES.put(1001L, vote);
        int[] colours = {0xE22A2A, 0xFE4B05, 0xFFAA00, 0x4DAB77, 0x2F80ED, 0x9B51E0, 0xEB5757, 0xF2C94C, 0x27AE60, 0x56CCF2, 0xBB6BD9, 0x828282, 0x219653, 0xF2994A};
        for (int i = 0; i < colours.length; i++) CHARTLETS.put(8001L + i, colours[i]);
        GOODS.put(2002L, Collections.synchronizedList(new ArrayList<>(List.of(goods(1002, "g1", "助农大米", "39.90", "100", "1"),
                goods(1002, "g2", "高山茶叶", "88", "50", "0")))));
    }

    static Map<String, Object> goods(long liveId, String id, String name, String price, String stock, String explaining) {
        return map("liveId", String.valueOf(liveId), "storeId", "s-101", "goodsInfoId", id, "goodsInfoName", name, "goodsInfoImg", "",
                "costPrice", price, "liveStock", stock, "isExplain", explaining, "addedFlag", "1", "auditState", "1", "goodsUrl", "");
    }

    static Map<String, Object> itemOf(long id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("voteNum", "0");
        return m;
    }

    static Map<String, Object> newRoom(long id, String title, String liveType, String status, int tplId, String creatorId) {
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("id", id);
        room.put("title", title);
        room.put("liveType", liveType);
        room.put("status", status);
        room.put("tplId", tplId);
        room.put("creatorId", creatorId);
        room.put("creator", map("creatorId", creatorId, "userName", FeedApi.name(creatorId), "headPhotoUrl", "", "userId", "9" + creatorId, "userType", "2",
                "showFollow", true));
        room.put("description", title + "简介");
        room.put("notice", "欢迎来到直播间");
        room.put("coverHImageUri", "");
        room.put("coverVImageUri", "");
        room.put("planStartTime", InteractApi.time(0));
        room.put("startTime", InteractApi.time(0));
        room.put("isVr", false);
        room.put("preDisplay", true);
        room.put("storeShowState", tplId == 4);
        Map<String, Object> mlive = new LinkedHashMap<>();
        mlive.put("mliveId", id + 1000);
        mlive.put("roomId", "room-" + id);
        mlive.put("barrageEnable", true);
        mlive.put("giftEnable", true);
        mlive.put("likeEnable", true);
        room.put("mlive", mlive);
        List<Map<String, Object>> vlive = new ArrayList<>();
        vlive.add(vlive(id, 1));
        room.put("vlive", vlive);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pv", 100L);
        data.put("uv", 80L);
        data.put("likeCount", 0L);
        data.put("onlineCount", 10L);
        data.put("barrageCount", 0L);
        room.put("roomData", data);
        return room;
    }

    static Map<String, Object> vlive(long liveId, int n) {
        long vliveId = liveId * 10 + n;
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("vliveId", vliveId);
        v.put("id", String.valueOf(vliveId));
        v.put("liveId", String.valueOf(liveId));
        v.put("name", "机位" + n);
        v.put("landscape", 0);
        v.put("recordUri", "http://127.0.0.1:1/record/" + vliveId + ".m3u8");
        v.put("pullStreamUrl", "http://127.0.0.1:1/live/" + vliveId + ".m3u8");
        v.put("status", true);
        v.put("playUrl", new ArrayList<>(List.of(map("landscape", 0, "url", "http://127.0.0.1:1/live/" + vliveId + ".m3u8", "definition", "hd"))));
        return v;
    }

    static Map<String, Object> pull(long vliveId) {
        List<Object> trans = new ArrayList<>();
        trans.add(map("m3u8Url", "http://127.0.0.1:1/live/" + vliveId + "_sd.m3u8", "expireTime", System.currentTimeMillis() + 3600_000L, "definition", "sd"));
        trans.add(map("m3u8Url", "http://127.0.0.1:1/live/" + vliveId + ".m3u8", "expireTime", System.currentTimeMillis() + 3600_000L, "definition", "hd"));
        return map("vliveId", vliveId, "transCode", trans);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> vlives(Map<String, Object> room) {
        return (List<Map<String, Object>>) room.get("vlive");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> mlive(Map<String, Object> room) {
        return (Map<String, Object>) room.get("mlive");
    }

    static Map<String, Object> room(String liveId) {
        Map<String, Object> room = ROOMS.get(parseLong(liveId));
        if (room == null) throw new ApiServer.ApiError(1602, "直播不存在");
        return room;
    }

    static Map<String, Object> roomByMlive(long mliveId) {
        for (Map<String, Object> room : ROOMS.values()) {
            if (((Number) mlive(room).get("mliveId")).longValue() == mliveId) return room;
        }
        throw new ApiServer.ApiError(1602, "直播不存在");
    }

    @SuppressWarnings("unchecked")
    static Object roomData(String liveId) {
        return room(liveId).get("roomData");
    }

    @SuppressWarnings("unchecked")
    static synchronized long bump(Map<String, Object> room, String key, long by) {
        Map<String, Object> data = (Map<String, Object>) room.get("roomData");
        long v = ((Number) data.get(key)).longValue() + by;
        data.put(key, v);
        return v;
    }

    static void pushRoomData(Map<String, Object> room) {
        JsonObject im = new JsonObject();
        im.addProperty("type", "liveCurrentData");
        im.addProperty("data", new com.google.gson.Gson().toJson(room.get("roomData")));
        RoomServer.broadcastCustom(String.valueOf(mlive(room).get("roomId")), im.toString());
    }

    static JsonObject sender(String id, String name, String imageUrl) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("imageUrl", imageUrl);
        return o;
    }

    static String login(ApiServer.Req r) {
        String user = r.userId();
        if (user == null) throw new ApiServer.ApiError(401, "请先登录");
        return user;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String first(String... values) {
        for (String v : values) if (!empty(v)) return v;
        return "";
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    static long millis(String iso) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(iso).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
