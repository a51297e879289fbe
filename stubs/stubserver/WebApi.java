// Stand-in for the services the web, share and app-service code calls: the push-device registry of the contact
// service, the speech token of the search service, and the outside district look-up (raw AMap-shaped JSON).
// State is kept in memory: a device registration replaces the earlier one of the same device.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * register attaches all three routes to one ApiServer, and the district route serialises its own
 * response body with that server's Gson.
 */
public final class WebApi {
    /** Push registrations by deviceId: {deviceId, deviceToken, userId, appVersion, platform}. */
    public static final Map<String, Map<String, Object>> PUSH_DEVICES = new ConcurrentHashMap<>();
    /** Speech tokens handed out. */
    public static final Set<String> SPEECH_TOKENS = ConcurrentHashMap.newKeySet();

    /** A small district table: adcode, citycode, name, city, province. */
    private static final String[][] DISTRICTS = {
            {"110105", "010", "朝阳区", "北京市", "北京市"},
            {"110108", "010", "海淀区", "北京市", "北京市"},
            {"310115", "021", "浦东新区", "上海市", "上海市"},
            {"330106", "0571", "西湖区", "杭州市", "浙江省"},
            {"330110", "0571", "余杭区", "杭州市", "浙江省"},
            {"440305", "0755", "南山区", "深圳市", "广东省"},
    };

    private WebApi() {
    }

    public static void register(ApiServer s) {
        s.post("api/rmrb-contact/contact/c/push/device", r -> {
            JsonObject b = r.json();
            String deviceId = str(b, "deviceId");
            String deviceToken = str(b, "deviceToken");
            if (deviceId.isEmpty() || deviceToken.isEmpty()) {
                throw new ApiServer.ApiError(400, "deviceId和deviceToken不能为空");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("deviceId", deviceId);
            d.put("deviceToken", deviceToken);
            d.put("userId", str(b, "userId"));
            d.put("appVersion", str(b, "appVersion"));
            d.put("platform", b.has("platform") && !b.get("platform").isJsonNull() ? b.get("platform").getAsInt() : 0);
            PUSH_DEVICES.put(deviceId, d);
            return null;
        });
        s.get("api/rmrb-search-api/display/c/search/token", r -> {
            String token = "nui-" + UUID.randomUUID().toString().replace("-", "");
            SPEECH_TOKENS.add(token);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("accessToken", token);
            m.put("expireTime", System.currentTimeMillis() / 1000 + 24 * 3600);
            return m;
        });
        s.get("v3/config/district", r -> {
            String keywords = r.query("keywords") == null ? "" : r.query("keywords").trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (String[] d : DISTRICTS) {
                if (!keywords.isEmpty() && (d[2].contains(keywords) || d[3].contains(keywords) || d[4].contains(keywords))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("adcode", d[0]);
                    m.put("citycode", d[1]);
                    m.put("name", d[2]);
                    m.put("level", "district");
                    // Every match gets an empty center and no sub-districts, and its level is
                    // always district, even for a city keyword such as 杭州市, which returns both
                    // Hangzhou rows. The AMap district API instead returns a "lng,lat" center and
                    // the level of the matched entry.
                    m.put("center", "");
                    m.put("districts", new ArrayList<>());
                    found.add(m);
                }
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("status", "1");
            body.put("info", "OK");
            body.put("infocode", "10000");
            body.put("count", String.valueOf(found.size()));
            body.put("districts", found);
            return new ApiServer.Raw(200, s.gson.toJson(body));
        });
    }

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString().trim() : "";
    }
}
