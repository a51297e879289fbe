// Stand-in for the app's API gateway (see ApiServer): the session endpoints of the app shell (token refresh), the
// integral trigger of the shared data fetcher, the report of links opened from QQ and the upgrade packages.
package stubserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ShellApi {

    /** Envelope code of an expired refresh token: the app logs the user out. */
    public static final int REFRESH_TOKEN_EXPIRED = 377;

    private ShellApi() {
    }

    /** refreshToken → userId of the refresh tokens still valid. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> refreshTokens() {
        return (Map<String, String>) ApiServer.store().values.computeIfAbsent("shell.refreshTokens", k -> new ConcurrentHashMap<String, String>());
    }

    /** Access tokens that have expired: requests with one get HTTP 403 until the app refreshes. */
    @SuppressWarnings("unchecked")
    public static Map<String, Boolean> expiredTokens() {
        return (Map<String, Boolean>) ApiServer.store().values.computeIfAbsent("shell.expiredTokens", k -> new ConcurrentHashMap<String, Boolean>());
    }

    /** Integral points each user got, by point type: userId → (pointType → count). */
    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, Integer>> points() {
        return (Map<String, Map<String, Integer>>) ApiServer.store().values.computeIfAbsent("shell.points", k -> new ConcurrentHashMap<String, Map<String, Integer>>());
    }

    /** Flow control of the integral trigger: at most this many calls per user within one second, then HTTP 429. */
    public static final int FLOW_LIMIT_PER_SECOND = 5;

    /** userId → times (ms) of the user's integral calls in the last second. */
    @SuppressWarnings("unchecked")
    private static Map<String, java.util.Deque<Long>> recentCalls() {
        return (Map<String, java.util.Deque<Long>>) ApiServer.store().values.computeIfAbsent("shell.recentCalls", k -> new ConcurrentHashMap<String, java.util.Deque<Long>>());
    }

    /** True when this call goes over the user's flow limit. */
    static boolean overFlowLimit(String userId) {
        java.util.Deque<Long> calls = recentCalls().computeIfAbsent(userId, k -> new java.util.ArrayDeque<>());
        long now = System.currentTimeMillis();
        synchronized (calls) {
            while (!calls.isEmpty() && now - calls.peekFirst() > 1000) {
                calls.pollFirst();
            }
            calls.addLast(now);
            return calls.size() > FLOW_LIMIT_PER_SECOND;
        }
    }

    /** A new access token and refresh token for the user (login gives these; refresh replaces them). */
    public static Map<String, Object> issueTokens(String userId) {
        String jwt = "jwt-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        ApiServer.store().tokens.put(jwt, userId);
        refreshTokens().put(refresh, userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("jwtToken", jwt);
        m.put("refreshToken", refresh);
        return m;
    }

    /** The access token stops working (as when it times out on the real gateway). */
    public static void expireToken(String jwt) {
        expiredTokens().put(jwt, true);
    }

    /**
     * The user of the request's RMRB-X-TOKEN, or an HTTP reply to send instead: 403 for an expired token,
     * 401 envelope for none.
     */
    public static Object userOr403(ApiServer.Req r) {
        String token = r.header("RMRB-X-TOKEN");
        if (token != null && expiredTokens().containsKey(token)) {
            return new ApiServer.Raw(403, "{\"code\":403,\"message\":\"token expired\",\"data\":null}");
        }
        String userId = r.userId();
        if (userId == null) {
            throw new ApiServer.ApiError(401, "请先登录");
        }
        return userId;
    }

    public static void register(ApiServer s) {
        // 刷新 token：旧的 access token 在请求头，refreshToken 与 deviceId 在请求体
        s.post("api/rmrb-user-center/auth/refreshToken", r -> {
            JsonObject body = r.json();
            String refresh = body.has("refreshToken") && !body.get("refreshToken").isJsonNull()
                    ? body.get("refreshToken").getAsString() : "";
            String userId = refreshTokens().remove(refresh);
            if (userId == null) {
                throw new ApiServer.ApiError(REFRESH_TOKEN_EXPIRED, "refreshToken 已过期，请重新登录");
            }
            String old = r.header("RMRB-X-TOKEN");
            if (old != null) {
                ApiServer.store().tokens.remove(old);
                expiredTokens().remove(old);
            }
            return issueTokens(userId);
        });

        // 积分触发：按规则给当前用户加积分
        s.post("api/rmrb-user-point/auth/point/editPointByRule", r -> {
            Object user = userOr403(r);
            if (user instanceof ApiServer.Raw) {
                return user;
            }
            if (overFlowLimit((String) user)) {
                return new ApiServer.Raw(429, "{\"code\":429,\"message\":\"访问人数过多，请稍后再试\",\"data\":null}");
            }
            JsonObject body = r.json();
            if (!body.has("pointType")) {
                throw new ApiServer.ApiError(400, "pointType 不能为空");
            }
            String type = body.get("pointType").getAsString();
            Map<String, Integer> mine = points().computeIfAbsent((String) user, k -> new ConcurrentHashMap<>());
            int count = mine.merge(type, 1, Integer::sum);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pointType", type);
            data.put("times", count);
            return data;
        });

        // 从 QQ 拉起（source=qqmobile）的链接上报：记下 method 与 params
        s.post("api/rmrb-activity-manage/q/method", r -> {
            JsonObject body = r.json();
            Map<String, String> report = new LinkedHashMap<>();
            for (String key : new String[]{"method", "params"}) {
                report.put(key, body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null);
            }
            qqReports().add(report);
            return "";
        });

        // 升级包：发布的新版本（CheckNewVersionBiz.setRelease）从这里下载
        s.get("upgrade/*", r -> new ApiServer.Raw(200, "stand-in package " + r.path));
    }

    /** Reports of links the app was opened with from QQ (source=qqmobile), in order: {method, params}. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> qqReports() {
        return (List<Map<String, String>>) ApiServer.store().values.computeIfAbsent("shell.qqReports", k -> new CopyOnWriteArrayList<Map<String, String>>());
    }
}
