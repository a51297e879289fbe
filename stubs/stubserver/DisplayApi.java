// Stand-in for the app's API gateway (see ApiServer): the endpoints of the publish entry and the real-name
// certification (user audit, OSS upload settings with the object store of the ID photos, creator/auth),
// and the anchor's waiting live list that the publish dialog's "open live" reads. Creator state lives in the shared
// user records of ApiServer.store().users (fields status, statusDesc, creatorId, userType, liveSwitch,
// userNameAuditStatus, headPhotoAuditStatus); the creator status answered by creator/getStatusByUserId (LoginApi)
// is the same "status" field: 0 not applied, 1 under review, 3 refused, 4 certified.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class DisplayApi {

    static final String CREATOR = "api/rmrb-creator-user/c/rmrb-creator-user/creator/";

    /** Bucket and key prefix of the certification photos (oss/configs entry "authReport"). */
    public static final String AUTH_BUCKET = "creator-auth";
    public static final String AUTH_PATH = "auth/";

    /** Envelope codes of this part. */
    public static final int CODE_BAD_INPUT = 40000;
    public static final int CODE_PHOTO_MISSING = 40011;
    public static final int CODE_ID_REFUSED = 40012;

    /** Uploaded objects: "bucket/key" → size in bytes. */
    public static final Map<String, Integer> OBJECTS = new ConcurrentHashMap<>();
    /** Certification requests by user id (the last one each). */
    public static final Map<String, Map<String, Object>> AUTH_REQUESTS = new ConcurrentHashMap<>();

    private static final AtomicLong CREATOR_IDS = new AtomicLong(70001);
    private static ApiServer server;

    private DisplayApi() {
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Map<String, Object> me(ApiServer.Req r) {
        Map<String, Object> u = LoginApi.user(r.userId());
        if (u == null) {
            throw new ApiServer.ApiError(401, "请先登录");
        }
        return u;
    }

    /** The review of a certification request: certified ("4") or refused ("3"). */
    public static void review(String userId, boolean pass) {
        Map<String, Object> u = LoginApi.user(userId);
        if (u == null) {
            return;
        }
        u.put("status", pass ? 4 : 3);
        u.put("statusDesc", pass ? "认证成功" : "认证未通过");
        if (pass) {
            u.put("userType", 2);
        }
    }

    /** 18-digit resident ID number with its check digit (ISO 7064 MOD 11-2). */
    static boolean validIdNumber(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** Lets the object store take keys under prefix + the current and next hour ("yyyyMMddHH/"), path and host style. */
    static void allowAuthUploads() {
        long now = System.currentTimeMillis();
        for (long t : new long[]{now, now + 3_600_000L}) {
            String dir = AUTH_PATH + new SimpleDateFormat("yyyyMMddHH").format(new Date(t));
            ApiServer.Handler put = r -> {
                String key = r.path.startsWith(AUTH_BUCKET + "/") ? r.path : AUTH_BUCKET + "/" + r.path;
                OBJECTS.put(key, r.body() == null ? 0 : r.body().length());
                return new ApiServer.Raw(200, "");
            };
            server.put(AUTH_BUCKET + "/" + dir + "/*", put);
            server.put(dir + "/*", put);
        }
    }

    public static void register(ApiServer s) {
        server = s;

        // 昵称、头像审核状态（1 通过）
        s.get(LoginApi.USER + "user/queryUserAudit", r -> {
            Map<String, Object> u = me(r);
            return map("userNameAuditStatus", u.getOrDefault("userNameAuditStatus", "1"),
                    "headPhotoAuditStatus", u.getOrDefault("headPhotoAuditStatus", "1"),
                    "introductionAuditStatus", u.getOrDefault("introductionAuditStatus", "1"));
        });

        // OSS 上传配置
        s.get("api/rmrb-bff-content/content/c/oss/configs", r -> {
            allowAuthUploads();
            String endPoint = server.baseUrl().replaceAll("/$", "");
            List<Object> list = new ArrayList<>();
            list.add(map("type", "authReport", "bucketName", AUTH_BUCKET, "endPoint", endPoint, "uploadPath", AUTH_PATH));
            list.add(map("type", "userPhone", "bucketName", "user-photo", "endPoint", endPoint, "uploadPath", "user/"));
            list.add(map("type", "creatorPhone", "bucketName", "creator-photo", "endPoint", endPoint, "uploadPath", "creator/"));
            list.add(map("type", "feedback", "bucketName", "feedback", "endPoint", endPoint, "uploadPath", "feedback/"));
            list.add(map("type", "liveReport", "bucketName", "live-report", "endPoint", endPoint, "uploadPath", "report/live/"));
            return list;
        });

        // 实名认证 {userId, operatorName, idCardNumber(RSA), idCardPhotoFront, idCardPhotoBack, operatorIdCard, operationOtherImgList}
        s.post(CREATOR + "auth", r -> {
            Map<String, Object> u = me(r);
            JsonObject b = r.json();
            if (blank(str(b, "operatorName")) || blank(str(b, "idCardNumber"))) {
                throw new ApiServer.ApiError(CODE_BAD_INPUT, "请完善信息");
            }
            for (String photo : new String[]{"idCardPhotoFront", "idCardPhotoBack", "operatorIdCard"}) {
                String key = str(b, photo);
                if (blank(key) || !OBJECTS.containsKey(AUTH_BUCKET + "/" + key)) {
                    throw new ApiServer.ApiError(CODE_PHOTO_MISSING, "证件照片未上传");
                }
            }
            AUTH_REQUESTS.put((String) u.get("id"), map("body", b.toString()));
            String idNumber;
            try {
                idNumber = LoginApi.decrypt(str(b, "idCardNumber"));
            } catch (ApiServer.ApiError notOurKey) {
                idNumber = null;
            }
            if (!validIdNumber(idNumber)) {
                review((String) u.get("id"), false);
                throw new ApiServer.ApiError(CODE_ID_REFUSED, "实名信息核验未通过");
            }
            if ("0".equals(String.valueOf(u.get("creatorId")))) {
                u.put("creatorId", String.valueOf(CREATOR_IDS.getAndIncrement()));
            }
            u.put("creatorName", str(b, "operatorName"));
            u.put("status", 1);
            u.put("statusDesc", "认证审核中，请耐心等待");
            return null;
        });

        // 主播待开播的直播（发布弹窗“开直播”）
        s.get("api/live-center-mam/b/live", r -> {
            Map<String, Object> u = me(r);
            String status = r.query("status");
            String tplIds = "," + (r.query("tplId") == null ? "" : r.query("tplId")) + ",";
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> room : LiveApi.ROOMS.values()) {
                if (u.get("id").equals(room.get("anchorUserId")) && (status == null || status.equals(room.get("status")))
                        && (r.query("tplId") == null || tplIds.contains("," + room.get("tplId") + ","))
                        && (blank(r.query("auditStatus")) || r.query("auditStatus").equals(room.getOrDefault("auditStatus", "pass")))
                        && (blank(r.query("title")) || String.valueOf(room.get("title")).contains(r.query("title")))) {
                    mine.add(room);
                }
            }
            return ApiServer.page(mine, r);
        });
    }
}
