package com.ralrobex.login;

import android.content.Intent;

import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.routermanager.router.data.ActionBean;

import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.LoginApi;
import stubserver.ShellApi;

/** What the login tests share: waiting for the HTTP thread, a logged-in user, a routed page's intent. */
public final class LoginTestSupport {

    private LoginTestSupport() {
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /** A new user on the server, logged in on the app side as a login would leave it; returns the server record. */
    public static Map<String, Object> loggedIn(String phone, String password) {
        Map<String, Object> u = LoginApi.createUser(phone, null, password);
        u.put("firstMark", "0");
        Map<String, Object> tokens = ShellApi.issueTokens((String) u.get("id"));
        SpUtils.saveUserToken((String) tokens.get("jwtToken"));
        SpUtils.saveRefreshToken((String) tokens.get("refreshToken"));
        SpUtils.saveUserId((String) u.get("id"));
        SpUtils.saveUserPhone(phone);
        return u;
    }

    /** The intent the router builds for a page: the ActionBean under "action_key". */
    public static Intent page(Class<?> activity, String params) {
        ActionBean bean = new ActionBean();
        bean.paramBean.params = params;
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), activity);
        intent.putExtra("action_key", bean);
        return intent;
    }
}
