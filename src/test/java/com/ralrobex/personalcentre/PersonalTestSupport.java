package com.ralrobex.personalcentre;

import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.kittools.sp.SpUtils;

import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;
import stubserver.LoginApi;
import stubserver.ShellApi;

/** Shared steps of the personal-centre tests: a signed-in user on both sides, and waiting for the OkHttp thread. */
public final class PersonalTestSupport {
    private PersonalTestSupport() {
    }

    /** Creates a server user, signs the app in as that user and returns the server's user map. */
    public static Map<String, Object> login(String phone) {
        Map<String, Object> u = LoginApi.createUser(phone, null, null);
        String id = (String) u.get("id");
        SpUtils.saveUserToken((String) ShellApi.issueTokens(id).get("jwtToken"));
        SpUtils.saveUserId(id);
        SpUtils.saveUserType(1);
        return u;
    }

    public static String token() {
        return SpUtils.getUserToken();
    }

    public static boolean tokenValid(String jwt) {
        return ApiServer.store().tokens.containsKey(jwt);
    }

    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The last view with this id under root (a picker added to the window comes after the page's own views). */
    public static View last(View root, int id) {
        View found = root.getId() == id ? root : null;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = last(((ViewGroup) root).getChildAt(i), id);
                found = f != null ? f : found;
            }
        }
        return found;
    }
}
