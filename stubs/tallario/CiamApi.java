// Stand-in for the IDaaS identity service's token exchange (an outside service, not reachable here): the gateway token
// of the carrier-auth stand-in ("carrier-<phone>") is exchanged for an unsigned id_token naming that phone number, once
// the SDK's init has set the access token; no outside host is called.
package tallario;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 用网关token换取IDaaS的id_token。
 * 换取需要初始化时拿到的 access_token；号码认证网关token（"carrier-手机号"）中的号码写入 id_token 的 phone_number。
 */
public class CiamApi {

    private static CiamApi instance;

    private String accessToken;

    private CiamApi() {
    }

    public static synchronized CiamApi getInstance(Context context) {
        if (instance == null) {
            instance = new CiamApi();
        }
        return instance;
    }

    public synchronized void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public synchronized String getAccessToken() {
        return accessToken;
    }

    public String fetchToken(String appId, String token) throws Exception {
        return fetchToken(appId, null, token);
    }

    /**
     * @return id_token（header.payload.signature，各段 base64url）
     * @throws Exception 未取得 access_token 或网关token无效
     */
    public String fetchToken(String appId, String param, String token) throws Exception {
        String access = getAccessToken();
        if (TextUtils.isEmpty(access)) {
            throw new Exception("access_token 为空，请先初始化");
        }
        if (TextUtils.isEmpty(token) || !token.startsWith("carrier-")) {
            throw new Exception("网关token无效");
        }
        JSONObject header = new JSONObject();
        header.put("alg", "none");
        header.put("typ", "JWT");
        JSONObject payload = new JSONObject();
        payload.put("aud", appId);
        payload.put("phone_number", token.substring("carrier-".length()));
        payload.put("jti", UUID.randomUUID().toString());
        payload.put("iat", System.currentTimeMillis() / 1000);
        if (!TextUtils.isEmpty(param)) {
            payload.put("param", param);
        }
        return encode(header.toString()) + "." + encode(payload.toString()) + "." + encode(access);
    }

    private static String encode(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
