package com.ralrobex.displayui.main.model;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;
import stubserver.DisplayApi;
import stubserver.LoginApi;
import stubserver.ShellApi;

/** Shared steps of the display tests: a logged-in user, the page routes, waiting for the HTTP thread. */
public final class DisplayTestSupport {

    private DisplayTestSupport() {
    }

    /** A new user logged in on the app side; returns the server's record of it. */
    public static Map<String, Object> login() {
        serveDisplayApi();
        Map<String, Object> u = LoginApi.createUser(null, null, null);
        String id = (String) u.get("id");
        SpUtils.saveUserToken((String) ShellApi.issueTokens(id).get("jwtToken"));
        SpUtils.saveUserId(id);
        // the bus keeps its last value across tests: a logout posted by an earlier test must not reach this user's pages
        LiveDataBus.getInstance().with("action_user_login_out", Boolean.class).setValue(false);
        LiveDataBus.getInstance().with("clear_mine_user_type", Boolean.class).setValue(false);
        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class).setValue(true);
        return u;
    }

    /** The display endpoints on the running API replacement (also once ApiServer.PARTS lists DisplayApi: same routes). */
    public static void serveDisplayApi() {
        try {
            DisplayApi.register(ApiServer.start(0));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Registers a page route as the ARouter annotation processor does in the Maven build (test.sh runs without it).
     */
    @SuppressWarnings("unchecked")
    public static void route(String path, Class<?> page) {
        try {
            Field f = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
            f.setAccessible(true);
            String group = path.substring(1, path.indexOf('/', 1));
            ((Map<String, RouteMeta>) f.get(null)).put(path, RouteMeta.build(RouteType.ACTIVITY, page, path, group, null, -1, Integer.MIN_VALUE));
            // ARouter keeps the context of its first init; each test has its own application
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a provider (interface → implementation) as the ARouter annotation processor does in the Maven build. */
    @SuppressWarnings("unchecked")
    public static void provider(Class<?> api, Class<?> impl, String path) {
        try {
            Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
            String group = path.substring(1, path.indexOf('/', 1));
            RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, impl, path, group, null, -1, Integer.MIN_VALUE);
            for (String name : new String[]{"providersIndex", "routes"}) {
                Field f = warehouse.getDeclaredField(name);
                f.setAccessible(true);
                ((Map<String, RouteMeta>) f.get(null)).put(name.equals("routes") ? path : api.getName(), meta);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
