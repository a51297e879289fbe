// Stand-in for the IDaaS phone-login SDK (com.idsmanager.tallario, not served by any registry): plain sign-in stand-in
// over the app's own tallario glue (LoginTokenManager), the CiamApi stand-in and the carrier-auth stand-in; no outside
// host is called.
package com.idsmanager.tallario;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.idsmanager.tallario.callback.DoraemonCallback;
import com.idsmanager.tallario.callback.FetchAccessTokenCallBack;
import com.idsmanager.tallario.config.BaseUIConfig;
import com.idsmanager.tallario.dto.AccessTokenInfoResult;
import com.idsmanager.tallario.dto.FetchAccessTokenRequest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONObject;

import tallario.CiamApi;
import tallario.LoginTokenManager;
import tallario.PhoneAuthService;

/**
 * Entry of the SDK. init fetches the access token through the app's callback (on a worker thread) and keeps it
 * for the token exchange; the other calls go to the phone-auth service. Callbacks arrive on the main thread.
 */
public final class DoraemonManager {
    /**
     * Keeps one PhoneAuthService (a LoginTokenManager) and the app id in static fields, so init
     * must run before checkEnvAvailable or phoneNumberLogin; otherwise those calls fail with "not
     * initialised". On a worker thread, init signs a JSON of the app id and timestamp with a
     * SHA-256 hex of the secret followed by that JSON, then passes both to the fetcher. A usable
     * token is stored in CiamApi. Each result, or each exception, reaches the callback through a
     * main-thread Handler.
     */
    private static PhoneAuthService service;
    private static String appId;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DoraemonManager() {
    }

    public static void init(Context context, String id, String appSecret, FetchAccessTokenCallBack fetcher, DoraemonCallback callback) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appId = id;
        if (service == null) {
            service = new LoginTokenManager(app);
        }
        new Thread(() -> {
            AccessTokenInfoResult result;
            try {
                JSONObject params = new JSONObject();
                params.put("appId", id);
                params.put("timestamp", System.currentTimeMillis());
                String json = params.toString();
                result = fetcher.fetchAccessToken(new FetchAccessTokenRequest(json, sign(appSecret, json)));
            } catch (Exception e) {
                result = null;
                post(callback, null, e);
                return;
            }
            if (result != null && result.isSuccess() && result.getAccessTokenInfo() != null) {
                CiamApi.getInstance(app).setAccessToken(result.getAccessTokenInfo().getAccess_token());
                post(callback, result, null);
            } else {
                post(callback, null, new Exception(result == null ? "fetchAccessToken failed" : result.getMessage()));
            }
        }, "doraemon-init").start();
    }

    public static void checkEnvAvailable(int authType, DoraemonCallback callback) {
        if (service == null) {
            post(callback, null, new Exception("DoraemonManager not initialised"));
            return;
        }
        service.checkEnv(authType, onMain(callback));
    }

    public static void phoneNumberLogin(Activity activity, DoraemonCallback callback, BaseUIConfig config) {
        if (service == null) {
            post(callback, null, new Exception("DoraemonManager not initialised"));
            return;
        }
        service.login(activity, appId, onMain(callback), config);
    }

    public static void quitLoginPage() {
        if (service != null) {
            service.quitLogin();
        }
    }

    private static DoraemonCallback onMain(DoraemonCallback callback) {
        return new DoraemonCallback() {
            @Override
            public void onSuccess(Object result) {
                post(callback, result, null);
            }

            @Override
            public void onFailure(Exception e) {
                post(callback, null, e);
            }
        };
    }

    private static void post(DoraemonCallback callback, Object result, Exception e) {
        if (callback == null) {
            return;
        }
        MAIN.post(() -> {
            if (e != null) {
                callback.onFailure(e);
            } else {
                callback.onSuccess(result);
            }
        });
    }

    private static String sign(String secret, String json) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest((secret + json).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
