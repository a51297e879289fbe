package com.ralrobex.webview.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.core.H5PageImpl;
import com.alipay.mobile.h5container.service.H5Service;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.webview.api.ApiName;
import com.ralrobex.webview.ui.AppH5Activity;
import com.ralrobex.webview.util.H5ContainerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MyJsApiPluginTest {

    private H5PageImpl openPage(String url) {
        H5ContainerUtils.initH5Container();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Intent intent = new Intent().putExtra(AppH5Activity.APP_H5_BUNDLE, bundle);
        ActivityController<AppH5Activity> c = Robolectric.buildActivity(AppH5Activity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        H5PageImpl page = (H5PageImpl) H5Service.getInstance().getTopH5Page();
        assertNotNull(page);
        assertEquals(c.get(), page.getActivity());
        return page;
    }

    private JSONObject call(H5PageImpl page, String action, JSONObject params) {
        AtomicReference<JSONObject> result = new AtomicReference<>();
        page.callJsApi(action, params, result::set);
        ShadowLooper.idleMainLooper();
        return result.get();
    }

    /** The page script reads the login of the app; the user agent carries the app's mark. */
    @Test
    public void loginInfoReachesThePage() {
        SpUtils.saveUserToken("jwt-web-1");
        SpUtils.saveUserId("u-77");
        H5PageImpl page = openPage("https://front.cdn.example/act.html");

        JSONObject r = call(page, ApiName.JSCALL_GETAPPLOGINAUTHINFO, new JSONObject());
        assertTrue(r.getBooleanValue("isLogin"));
        assertEquals("jwt-web-1", r.getString("token"));
        assertEquals("u-77", r.getString("userId"));
        assertTrue(page.getWebView().getSettings().getUserAgentString().startsWith(H5UaProviderImpl.UA_STR));
    }

    /** Close: the page answers, then its screen finishes. */
    @Test
    public void closePageFinishesTheScreen() {
        H5PageImpl page = openPage("https://front.cdn.example/act.html");
        JSONObject r = call(page, ApiName.JSCALL_CLOSEH5PAGE, new JSONObject());
        assertTrue(r.getBooleanValue("success"));
        assertTrue(page.getActivity().isFinishing());
    }

    /** A page of a host outside the JS whitelist gets no app data. */
    @Test
    public void hostOutsideJsWhitelistIsRefused() {
        SpUtils.saveUserToken("jwt-web-2");
        H5PageImpl page = openPage("https://pages.other.test/a.html");
        AtomicReference<JSONObject> result = new AtomicReference<>();
        assertFalse(page.callJsApi(ApiName.JSCALL_GETAPPLOGINAUTHINFO, new JSONObject(), result::set));
        ShadowLooper.idleMainLooper();
        assertEquals("FORBIDDEN", result.get().getString("errorMessage"));
        assertFalse(result.get().containsKey("token"));
    }
}
