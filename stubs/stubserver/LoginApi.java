// Stand-in for the app's API gateway (see ApiServer): the user-centre endpoints of login and account (SMS codes,
// app login of every type, register, forgot / set / change password, third-party bind, one-key access token,
// QR-login confirmation, interest tags, Alipay binding). Users live in ApiServer.store().users (userId → fields:
// id, phone, userName, password (SHA-256 hex of the plain password), userType, headPhotoUrl, creatorId, status,
// banControl, activityControl (0: may join activities), sex, birthday, introduction, province, city, county), tokens
// in ApiServer.store().tokens.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

/**
 * Serves the login and account endpoints from in-memory state: register(s) first seeds the
 * starting user, then attaches each handler to the given ApiServer. SMS codes, reset and bind temp
 * tokens, QR states and one-key access tokens live in maps that value() creates on first use
 * inside ApiServer.store().values, so handlers and tests see the same maps, and a code is removed
 * once it matches. Every successful login goes through loginAnswer, which takes fresh tokens from
 * ShellApi.issueTokens and clears firstMark. The RSA password fields of forgotPassword and
 * resetPassword are decrypted with a key pair made lazily in keys(), whose public half publicKey()
 * returns.
 */
public final class LoginApi {

    public static final String USER = "api/rmrb-user-center/";

    /** Envelope codes of these endpoints. */
    public static final int CODE_BAD_INPUT = 40000;
    public static final int CODE_WRONG_CODE = 40001;
    public static final int CODE_WRONG_PASSWORD = 40002;
    public static final int CODE_USER_EXISTS = 40003;
    public static final int CODE_NO_USER = 40004;
    public static final int CODE_BAD_TEMP_TOKEN = 40005;
    public static final int CODE_QR_EXPIRED = 40006;

    /** The user present from the start: phone 13800000000, name 人民用户, password 123456. */
    public static final String SEED_PHONE = "13800000000";
    public static final String SEED_NAME = "人民用户";
    public static final String SEED_PASSWORD = "123456";

    /** Interest tags on offer: id → name. */
    private static final String[] TAGS = {"时政", "财经", "科技", "体育", "文化", "健康", "教育", "旅游"};

    private static final AtomicLong NEXT_ID = new AtomicLong(10001);
    private static final Random RANDOM = new Random();
    private static volatile KeyPair rsa;

    private LoginApi() {
    }

    // ---- state (kept in the shared store so the other APIs and tests can read it) ----

    @SuppressWarnings("unchecked")
    private static <T> T value(String key, java.util.function.Supplier<T> init) {
        return (T) ApiServer.store().values.computeIfAbsent(key, k -> init.get());
    }

    /** phone → last SMS code issued for it (used once). */
    public static Map<String, String> codes() {
        return value("login.codes", ConcurrentHashMap::new);
    }

    /** tempToken → userId of a verified password reset. */
    static Map<String, String> resetTokens() {
        return value("login.resetTokens", ConcurrentHashMap::new);
    }

    /** tempToken → third-party identity ("loginType:openId") waiting for a bound phone. */
    public static Map<String, String> pendingThird() {
        return value("login.pendingThird", ConcurrentHashMap::new);
    }

    /** QR login token → "0" waiting, "1:userId" confirmed, "-1" cancelled. */
    public static Map<String, String> qrTokens() {
        return value("login.qrTokens", ConcurrentHashMap::new);
    }

    /** Access tokens handed to the one-key SDK: token → expiry millis. */
    static Map<String, Long> accessTokens() {
        return value("login.accessTokens", ConcurrentHashMap::new);
    }

    /** The last SMS code sent to a phone (what the user would read from the message). */
    public static String lastCode(String phone) {
        return codes().get(phone);
    }

    /** A QR code shown by a web page, waiting for the app to confirm it. */
    public static String newQrToken() {
        String token = "qr-" + UUID.randomUUID();
        qrTokens().put(token, "0");
        return token;
    }

    /** The public key (X.509, Base64) whose private half decrypts the app's RSA password fields. */
    public static String publicKey() {
        return Base64.getEncoder().encodeToString(keys().getPublic().getEncoded());
    }

    private static KeyPair keys() {
        if (rsa == null) {
            synchronized (LoginApi.class) {
                if (rsa == null) {
                    try {
                        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                        g.initialize(1024);
                        rsa = g.generateKeyPair();
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return rsa;
    }

    static String decrypt(String base64) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, keys().getPrivate());
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiServer.ApiError(CODE_BAD_INPUT, "密码解密失败");
        }
    }

    public static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- users ----

    public static Map<String, Object> user(String userId) {
        return userId == null ? null : ApiServer.store().users.get(userId);
    }

    public static Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> u : ApiServer.store().users.values()) {
            if (phone != null && phone.equals(u.get("phone"))) {
                return u;
            }
        }
        return null;
    }

    static Map<String, Object> userByName(String name) {
        for (Map<String, Object> u : ApiServer.store().users.values()) {
            if (name != null && name.equals(u.get("userName"))) {
                return u;
            }
        }
        return null;
    }

    static Map<String, Object> userByThird(String identity) {
        for (Map<String, Object> u : ApiServer.store().users.values()) {
            Object ids = u.get("thirdIds");
            if (ids instanceof Set && ((Set<?>) ids).contains(identity)) {
                return u;
            }
        }
        return null;
    }

    /** A new user; firstMark "1" until the first login has been answered. */
    public static Map<String, Object> createUser(String phone, String userName, String plainPassword) {
        String id = String.valueOf(NEXT_ID.getAndIncrement());
        Map<String, Object> u = new ConcurrentHashMap<>();
        u.put("id", id);
        if (phone != null) {
            u.put("phone", phone);
        }
        u.put("userName", userName != null ? userName : "用户" + id);
        if (plainPassword != null) {
            u.put("password", sha256(plainPassword));
        }
        u.put("userType", 1);
        u.put("headPhotoUrl", "");
        u.put("creatorId", 0);
        u.put("status", 0);
        u.put("banControl", "0");
        u.put("activityControl", 0);
        u.put("firstMark", "1");
        u.put("thirdIds", java.util.Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>()));
        u.put("tags", java.util.Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>()));
        ApiServer.store().users.put(id, u);
        return u;
    }

    private static synchronized void seed() {
        if (userByPhone(SEED_PHONE) == null) {
            Map<String, Object> u = createUser(SEED_PHONE, SEED_NAME, SEED_PASSWORD);
            u.put("firstMark", "0");
        }
    }

    /** The login answer (LoginDataBean) for a user: new tokens, marks, storage data. */
    static Map<String, Object> loginAnswer(Map<String, Object> u) {
        Map<String, Object> m = new LinkedHashMap<>(ShellApi.issueTokens((String) u.get("id")));
        m.put("id", u.get("id"));
        m.put("userType", u.get("userType"));
        m.put("firstLoginMark", "0");
        m.put("firstMark", u.get("firstMark"));
        m.put("longTimeNoLoginMark", "0");
        m.put("bucketName", "rmrb-user");
        m.put("endPoint", "oss.local");
        m.put("rmrbHeadImg", u.get("headPhotoUrl"));
        m.put("thirdHeadImg", "");
        u.put("firstMark", "0");
        return m;
    }

    // ---- request helpers ----

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Checks and uses up the SMS code of a phone. */
    static void useCode(String phone, String code) {
        if (blank(code)) {
            throw new ApiServer.ApiError(CODE_BAD_INPUT, "请输入验证码");
        }
        String sent = codes().get(phone == null ? "" : phone);
        if (sent == null || !sent.equals(code)) {
            throw new ApiServer.ApiError(CODE_WRONG_CODE, "验证码错误");
        }
        codes().remove(phone);
    }

    static String issueCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes().put(phone, code);
        return code;
    }

    /** The logged-in user of the request or a 401 envelope. */
    static Map<String, Object> me(ApiServer.Req r) {
        Map<String, Object> u = user(r.userId());
        if (u == null) {
            throw new ApiServer.ApiError(401, "请先登录");
        }
        return u;
    }

    /** "loginType:openId" of a third-party login: the openId/uid in thirdInfo (JSON or plain), else the token. */
    static String thirdIdentity(int loginType, String token, String thirdInfo) {
        String id = null;
        if (!blank(thirdInfo)) {
            try {
                JsonElement e = JsonParser.parseString(thirdInfo);
                if (e.isJsonObject()) {
                    JsonObject o = e.getAsJsonObject();
                    for (String k : new String[]{"openId", "openid", "uid", "unionid"}) {
                        if (o.has(k) && !o.get(k).isJsonNull()) {
                            id = o.get(k).getAsString();
                            break;
                        }
                    }
                }
            } catch (Exception ignored) {
                // not JSON
            }
            if (id == null && !thirdInfo.trim().startsWith("{")) {
                // QQ sends its openId and Weibo its uid as the plain thirdInfo
                id = thirdInfo.trim();
            }
        }
        return loginType + ":" + (id != null ? id : token);
    }

    /** The phone number carried by a one-key id token (JWT payload phone_number); idToken may be a JSON string. */
    static String phoneOfIdToken(String idToken) {
        String t = idToken;
        try {
            JsonElement e = JsonParser.parseString(idToken);
            if (e.isJsonPrimitive()) {
                t = e.getAsString();
            }
        } catch (Exception ignored) {
            // plain text
        }
        String[] parts = t.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            JsonObject o = JsonParser.parseString(payload).getAsJsonObject();
            String access = parts.length > 2 ? new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8) : null;
            Long until = access == null ? null : accessTokens().get(access);
            if (until == null || until < System.currentTimeMillis()) {
                return null;
            }
            return str(o, "phone_number");
        } catch (Exception e) {
            return null;
        }
    }

    static Map<String, Object> userDetail(Map<String, Object> u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Long.parseLong((String) u.get("id")));
        m.put("phone", u.get("phone"));
        m.put("userName", u.get("userName"));
        m.put("userType", u.get("userType"));
        m.put("status", u.get("status"));
        m.put("certCode", u.get("certCode"));
        m.put("email", u.get("email"));
        m.put("headPhotoStatus", blank((String) u.get("headPhotoUrl")) ? 0 : 1);
        m.put("userNameStatus", ("用户" + u.get("id")).equals(u.get("userName")) ? 0 : 1);
        m.put("modifyNumber", u.getOrDefault("modifyNumber", "30"));
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("creatorId", u.get("creatorId"));
        ext.put("headPhotoUrl", u.get("headPhotoUrl"));
        for (String k : new String[]{"sex", "birthday", "introduction", "province", "city", "county", "address"}) {
            if (u.get(k) != null) {
                ext.put(k, u.get(k));
            }
        }
        m.put("userExtend", ext);
        return m;
    }

    static Map<String, Object> cipherAnswer(String userId, String jwt) {
        String temp = "tmp-" + UUID.randomUUID();
        resetTokens().put(temp, userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tempToken", temp);
        m.put("jwtToken", jwt);
        Map<String, Map<String, Object>> last = value("login.lastCipherAnswer", ConcurrentHashMap::new);
        last.put(userId, m);
        return m;
    }

    /** The last {tempToken, jwtToken} a verified code gave the user (what the app hands to the new-password page). */
    public static Map<String, Object> lastCipherAnswer(String userId) {
        Map<String, Map<String, Object>> last = value("login.lastCipherAnswer", ConcurrentHashMap::new);
        return last.get(userId);
    }

    public static void register(ApiServer s) {
        seed();

        // 发送验证码 {phoneNum}
        s.post(USER + "auth/sendVerifyCode", r -> {
            String phone = str(r.json(), "phoneNum");
            if (blank(phone) || !phone.matches("1\\d{10}")) {
                throw new ApiServer.ApiError(CODE_BAD_INPUT, "手机号格式错误");
            }
            // Nothing is sent to the phone: the six-digit code is only stored, and tests read it
            // back through lastCode.
            issueCode(phone);
            return "验证码已发送";
        });

        // 登录：0 手机号+密码，1 用户名+密码，2 手机号+验证码，3 QQ，4 微信，5 微博，7 一键登录
        s.post(USER + "auth/appLogin", r -> {
            JsonObject b = r.json();
            int type = b.has("loginType") ? b.get("loginType").getAsInt() : -1;
            Map<String, Object> u;
            switch (type) {
                case 0:
                case 1: {
                    String account = str(b, type == 0 ? "phone" : "userName");
                    u = type == 0 ? userByPhone(account) : userByName(account);
                    String pw = str(b, "password");
                    if (u == null || u.get("password") == null || !u.get("password").equals(pw)) {
                        throw new ApiServer.ApiError(CODE_WRONG_PASSWORD, "账号或密码错误");
                    }
                    break;
                }
                case 2: {
                    String phone = str(b, "phone");
                    useCode(phone, str(b, "verificationCode"));
                    u = userByPhone(phone);
                    if (u == null) {
                        u = createUser(phone, null, null);
                    }
                    break;
                }
                case 3:
                case 4:
                case 5: {
                    String token = str(b, "token");
                    if (blank(token)) {
                        throw new ApiServer.ApiError(CODE_BAD_INPUT, "授权失败");
                    }
                    String identity = thirdIdentity(type, token, str(b, "thirdInfo"));
                    u = userByThird(identity);
                    if (u == null) {
                        // 首次三方登录：先绑定手机号
                        String temp = "bind-" + UUID.randomUUID();
                        pendingThird().put(temp, identity);
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("firstLoginMark", "1");
                        m.put("tempToken", temp);
                        m.put("bucketName", "rmrb-user");
                        m.put("endPoint", "oss.local");
                        m.put("rmrbHeadImg", "");
                        m.put("thirdHeadImg", "");
                        m.put("userType", 1);
                        return m;
                    }
                    break;
                }
                case 7: {
                    String idToken = str(b, "idToken");
                    String phone = blank(idToken) ? null : phoneOfIdToken(idToken);
                    if (phone == null) {
                        throw new ApiServer.ApiError(CODE_BAD_INPUT, "一键登录校验失败");
                    }
                    u = userByPhone(phone);
                    if (u == null) {
                        u = createUser(phone, null, null);
                    }
                    break;
                }
                default:
                    throw new ApiServer.ApiError(CODE_BAD_INPUT, "不支持的登录方式");
            }
            return loginAnswer(u);
        });

        // 三方首次登录后绑定手机号 {phone, verificationCode, tempToken, loginType, deviceId}
        s.post(USER + "auth/thirdPartyBind", r -> {
            JsonObject b = r.json();
            String identity = pendingThird().get(String.valueOf(str(b, "tempToken")));
            if (identity == null) {
                throw new ApiServer.ApiError(CODE_BAD_TEMP_TOKEN, "绑定信息已失效，请重新登录");
            }
            String phone = str(b, "phone");
            useCode(phone, str(b, "verificationCode"));
            pendingThird().remove(str(b, "tempToken"));
            Map<String, Object> u = userByPhone(phone);
            if (u == null) {
                u = createUser(phone, null, null);
            }
            @SuppressWarnings("unchecked")
            Set<String> ids = (Set<String>) u.get("thirdIds");
            ids.add(identity);
            return loginAnswer(u);
        });

        // 用户详情
        s.get(USER + "user/queryUserDetail", r -> userDetail(me(r)));

        // 用户状态（封禁时 banControl 为 "1"）
        s.get("api/rmrb-creator-user/c/rmrb-creator-user/creator/getStatusByUserId", r -> {
            Map<String, Object> u = user(r.query("userId"));
            if (u == null) {
                throw new ApiServer.ApiError(CODE_NO_USER, "用户不存在");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("banControl", u.get("banControl"));
            m.put("activityControl", u.get("activityControl"));
            m.put("status", String.valueOf(u.get("status")));
            m.put("statusDesc", u.getOrDefault("statusDesc", "未认证"));
            m.put("liveSwitch", String.valueOf(u.getOrDefault("liveSwitch", "0")));
            m.put("creatorId", String.valueOf(u.get("creatorId")));
            m.put("speakControl", "0");
            return m;
        });

        // 注册 {username, password, rePassword, phone, code}，密码为明文
        s.post("login/rmrb/register", r -> {
            JsonObject b = r.json();
            String name = str(b, "username");
            String pw = str(b, "password");
            String phone = str(b, "phone");
            if (blank(name) || blank(pw) || blank(phone)) {
                throw new ApiServer.ApiError(CODE_BAD_INPUT, "注册信息不完整");
            }
            if (!pw.equals(str(b, "rePassword"))) {
                throw new ApiServer.ApiError(CODE_BAD_INPUT, "两次输入的密码不一致");
            }
            if (userByPhone(phone) != null) {
                throw new ApiServer.ApiError(CODE_USER_EXISTS, "该手机号已注册");
            }
            if (userByName(name) != null) {
                throw new ApiServer.ApiError(CODE_USER_EXISTS, "该用户名已被使用");
            }
            useCode(phone, str(b, "code"));
            Map<String, Object> u = createUser(phone, name, pw);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", u.get("id"));
            m.put("userName", name);
            m.put("phone", phone);
            return m;
        });

        // 忘记密码：校验验证码 {verifyCode, phone}
        s.post(USER + "auth/checkVerifyCode", r -> {
            JsonObject b = r.json();
            String phone = str(b, "phone");
            Map<String, Object> u = userByPhone(phone);
            if (u == null) {
                throw new ApiServer.ApiError(CODE_NO_USER, "该手机号未注册");
            }
            useCode(phone, str(b, "verifyCode"));
            String jwt = (String) ShellApi.issueTokens((String) u.get("id")).get("jwtToken");
            return cipherAnswer((String) u.get("id"), jwt);
        });

        // 已登录：向本人手机号发送验证码
        s.post(USER + "user/sendVerifyCodeByToken", r -> {
            Map<String, Object> u = me(r);
            if (u.get("phone") == null) {
                throw new ApiServer.ApiError(CODE_BAD_INPUT, "未绑定手机号");
            }
            issueCode((String) u.get("phone"));
            return "验证码已发送";
        });

        // 已登录：校验验证码 {verifyCode}
        s.post(USER + "user/checkVerifyCodeByToken", r -> {
            Map<String, Object> u = me(r);
            useCode((String) u.get("phone"), str(r.json(), "verifyCode"));
            return cipherAnswer((String) u.get("id"), r.header("RMRB-X-TOKEN"));
        });

        // 设置新密码：头 RMRB-X-TOKEN，{tempToken, password(RSA)}
        s.post(USER + "user/forgotPassword", r -> {
            String userId = r.userId();
            String temp = str(r.json(), "tempToken");
            String owner = temp == null ? null : resetTokens().get(temp);
            if (userId == null) {
                throw new ApiServer.ApiError(401, "请先登录");
            }
            if (owner == null || !owner.equals(userId)) {
                throw new ApiServer.ApiError(CODE_BAD_TEMP_TOKEN, "验证已失效，请重新获取验证码");
            }
            String pw = decrypt(str(r.json(), "password"));
            if (pw.length() < 6) {
                throw new ApiServer.ApiError(CODE_BAD_INPUT, "密码至少6位");
            }
            resetTokens().remove(temp);
            user(userId).put("password", sha256(pw));
            return "修改成功";
        });

        // 修改密码 {oldPassword, newPassword}（RSA）
        s.post(USER + "user/resetPassword", r -> {
            Map<String, Object> u = me(r);
            String old = decrypt(str(r.json(), "oldPassword"));
            String pw = decrypt(str(r.json(), "newPassword"));
            if (u.get("password") == null || !u.get("password").equals(sha256(old))) {
                throw new ApiServer.ApiError(CODE_WRONG_PASSWORD, "原密码错误");
            }
            u.put("password", sha256(pw));
            return "修改成功";
        });

        // 是否已设置密码
        s.get(USER + "user/ifSetPassword", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("hasSet", me(r).get("password") == null ? "0" : "1");
            return m;
        });

        // 一键登录 accessToken {paramJson, jsonSign, type}
        s.post(USER + "auth/fetchAccessToken", r -> {
            JsonObject b = r.json();
            if (blank(str(b, "paramJson")) || blank(str(b, "jsonSign"))) {
                throw new ApiServer.ApiError(CODE_BAD_INPUT, "参数错误");
            }
            String token = "at-" + UUID.randomUUID();
            long seconds = 7200;
            accessTokens().put(token, System.currentTimeMillis() + seconds * 1000);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("access_token", token);
            m.put("expires_in", String.valueOf(seconds));
            return m;
        });

        // 扫码登录确认 {qrToken, operation: "1" 确认 | "0" 取消}
        s.post(USER + "app/qr/sureLogin", r -> {
            Map<String, Object> u = me(r);
            String qr = str(r.json(), "qrToken");
            String state = qr == null ? null : qrTokens().get(qr);
            if (state == null || !"0".equals(state)) {
                throw new ApiServer.ApiError(CODE_QR_EXPIRED, "二维码已失效");
            }
            qrTokens().put(qr, "1".equals(str(r.json(), "operation")) ? "1:" + u.get("id") : "-1");
            return null;
        });

        // 兴趣标签
        s.get(USER + "user/tag/queryUserTag", r -> {
            @SuppressWarnings("unchecked")
            Set<Integer> mine = (Set<Integer>) me(r).get("tags");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < TAGS.length; i++) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("id", i + 1);
                t.put("name", TAGS[i]);
                t.put("pic", "");
                t.put("choose", mine.contains(i + 1) ? 1 : 0);
                list.add(t);
            }
            return list;
        });
        s.post(USER + "user/tag/updateUserTag", r -> {
            @SuppressWarnings("unchecked")
            Set<Integer> mine = (Set<Integer>) me(r).get("tags");
            String ids = str(r.json(), "tagIds");
            Set<Integer> chosen = new LinkedHashSet<>();
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    int n = Integer.parseInt(id.trim());
                    if (n < 1 || n > TAGS.length) {
                        throw new ApiServer.ApiError(CODE_BAD_INPUT, "标签不存在");
                    }
                    chosen.add(n);
                }
            }
            if (chosen.isEmpty()) {
                throw new ApiServer.ApiError(CODE_BAD_INPUT, "请至少选择一个兴趣标签");
            }
            mine.clear();
            mine.addAll(chosen);
            return null;
        });

        // 支付宝授权：auth_code 绑定到当前用户；bind 查询绑定；batch 同步绑定信息
        s.post(USER + "userInfo/alipay/auth", r -> {
            Map<String, Object> u = me(r);
            String code = str(r.json(), "authCode");
            if (blank(code)) {
                throw new ApiServer.ApiError(CODE_BAD_INPUT, "授权码为空");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            // Alipay is not contacted: the Alipay user id is built from the hash of the auth code,
            // so the same code always yields the same id, and the nickname and avatar are fixed
            // values.
            info.put("alipayUserId", "2088" + String.format("%012d", Math.abs(code.hashCode())));
            info.put("nickName", "支付宝用户");
            info.put("avatar", "");
            info.put("bindStatus", 1);
            u.put("alipay", info);
            return info;
        });
        s.get(USER + "userInfo/alipay/bind", r -> {
            Object info = me(r).get("alipay");
            if (info == null) {
                throw new ApiServer.ApiError(CODE_NO_USER, "未绑定支付宝");
            }
            return info;
        });
        s.post(USER + "userInfo/alipay/batch", r -> {
            Object info = me(r).get("alipay");
            if (info == null) {
                throw new ApiServer.ApiError(CODE_NO_USER, "未绑定支付宝");
            }
            return info;
        });
    }
}
