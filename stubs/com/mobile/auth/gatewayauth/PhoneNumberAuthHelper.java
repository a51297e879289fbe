// Stand-in for the carrier number-auth SDK (com.mobile.auth.gatewayauth, not served by any registry): plain sign-in
// stand-in; it opens no auth page and reports the states the app waits for (by default "environment not available").
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * The SDK entry. The stand-in has no carrier network: checkEnvAvailable and getLoginToken report
 * 600008 (environment not available) unless a caller sets another environment with {@link #setEnvironment}.
 * Results are delivered on the main thread, like the SDK's own.
 */
public class PhoneNumberAuthHelper {
    public static final String CODE_ENV_OK = "600024";
    public static final String CODE_TOKEN_OK = "600000";
    public static final String CODE_ENV_UNAVAILABLE = "600008";
    public static final String CODE_USER_CANCEL = "700000";

    private static PhoneNumberAuthHelper instance;
    private static volatile boolean envAvailable = false;
    private static volatile String simPhone = null;
    private static volatile boolean userCancels = false;

    private TokenResultListener listener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig uiConfig;
    private AuthRegisterXmlConfig xmlConfig;
    private String authInfo;
    private boolean pageShown;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Sets what the "device" offers: available with the SIM's phone number, or not available (phone null).
     * userCancels makes the auth page end as if the user closed it (700000).
     */
    public static void setEnvironment(String phone, boolean cancel) {
        simPhone = phone;
        envAvailable = phone != null;
        userCancels = cancel;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        if (listener != null) {
            instance.listener = listener;
        }
        return instance;
    }

    public void setAuthSDKInfo(String info) {
        this.authInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    public AuthUIControlClickListener getUIClickListener() {
        return uiClickListener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.uiConfig = config;
    }

    public AuthUIConfig getAuthUIConfig() {
        return uiConfig;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        this.xmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        this.xmlConfig = null;
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void checkEnvAvailable(int type) {
        if (envAvailable) {
            deliver(true, CODE_ENV_OK, "终端支持认证", null);
        } else {
            deliver(false, CODE_ENV_UNAVAILABLE, "终端环境检查失败，一键登录不可用", null);
        }
    }

    public void getLoginToken(Context context, int timeout) {
        if (!envAvailable) {
            deliver(false, CODE_ENV_UNAVAILABLE, "终端环境检查失败，一键登录不可用", null);
        } else if (userCancels) {
            deliver(false, CODE_USER_CANCEL, "用户取消登录", null);
        } else {
            pageShown = true;
            deliver(true, CODE_TOKEN_OK, "获取token成功", "carrier-" + simPhone);
        }
    }

    public boolean isPageShown() {
        return pageShown;
    }

    public void quitLoginPage() {
        pageShown = false;
    }

    public void hideLoginLoading() {
    }

    private void deliver(boolean ok, String code, String msg, String token) {
        TokenRet ret = new TokenRet();
        ret.setCode(code);
        ret.setMsg(msg);
        ret.setToken(token);
        final String json = ret.toJsonString();
        final TokenResultListener l = listener;
        if (l == null) {
            return;
        }
        main.post(() -> {
            if (ok) {
                l.onTokenSuccess(json);
            } else {
                l.onTokenFailed(json);
            }
        });
    }
}
