package com.ralrobex.personalcentre;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.routermanager.router.data.ActionBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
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
        try {
            // ARouter keeps the context of its first init; each test has its own application
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return u;
    }

    /** Opens a page as its route does: the params in an ActionBean under "action_key". */
    public static <T extends Activity> T page(Class<T> type, String params) {
        ActionBean bean = new ActionBean();
        bean.paramBean.params = params;
        return Robolectric.buildActivity(type, new Intent().putExtra("action_key", bean)).setup().get();
    }

    /** Opens the page the app started last (a tap on a row or a route), as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        waitFor(() -> false);
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A listener of the given interface that keeps the arguments of each call by method name. */
    @SuppressWarnings("unchecked")
    public static <T> T recorder(Class<T> type, Map<String, Object[]> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("hashCode") ? 0 : m.getName().equals("equals") ? p == a[0] : "recorder";
            }
            calls.put(m.getName(), a == null ? new Object[0] : a);
            return null;
        });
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

    /** Whether some view under root shows the text. */
    public static boolean shows(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
