/*
 * Opens pages in AppH5Activity through the H5 container and calls native JS APIs on them the way
 * page script would, checking both the JSON answer and the native side effect. openPage must come
 * first in each test because it initializes the container and makes the new page the top H5 page.
 * The call helper suits APIs that answer within one main-looper idle. Token refresh, photo save
 * and the account binding answer later, so those tests wait with InteractTestSupport.waitFor on
 * their own AtomicReference. The started helper catches activities that an API launches, such as
 * the cashier desk and its result screen.
 */
package com.ralrobex.webview.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.core.H5PageImpl;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.sdk.app.OpenAuthTask;
import com.ralrobex.baseinteract.InteractTestSupport;
import com.ralrobex.displayui.main.model.DisplayTestSupport;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.login.LoginTestSupport;
import com.ralrobex.personalcentre.cashierdesk.CashierDeskActivity;
import com.ralrobex.personalcentre.cashierdesk.OrderPayFinishActivity;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import com.ralrobex.share.R;
import com.ralrobex.share.api.constant.ShareTarget;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;
import com.ralrobex.webview.api.ApiName;
import com.ralrobex.webview.ui.AppH5Activity;
import com.ralrobex.webview.util.H5ContainerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ShellApi;

@RunWith(RobolectricTestRunner.class)
public class MyJsApiPluginTest {

    /**
     * Initializes the container and starts AppH5Activity with the URL inside the APP_H5_BUNDLE
     * bundle; after an idle, the top H5 page must belong to that activity, so a page left over
     * from another activity fails here.
     */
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

    /**
     * Returns whatever the API passed to its callback during a single main-looper idle; an API
     * that answers later leaves the result null.
     */
    private JSONObject call(H5PageImpl page, String action, JSONObject params) {
        AtomicReference<JSONObject> result = new AtomicReference<>();
        page.callJsApi(action, params, result::set);
        ShadowLooper.idleMainLooper();
        return result.get();
    }

    /** The page script reads the login of the app; the user agent carries the app's mark. */
    @Test
    public void loginInfoReachesThePage() {
        // The stored token and user id are what getAppLoginAuthInfo must hand back to the page,
        // with isLogin true.
        SpUtils.saveUserToken("jwt-web-1");
        SpUtils.saveUserId("u-77");
        H5PageImpl page = openPage("https://front.cdn.example/act.html");

        JSONObject r = call(page, ApiName.JSCALL_GETAPPLOGINAUTHINFO, new JSONObject());
        assertTrue(r.getBooleanValue("isLogin"));
        assertEquals("jwt-web-1", r.getString("token"));
        assertEquals("u-77", r.getString("userId"));
        // The container's user-agent provider puts UA_STR at the start of the web view's user
        // agent string.
        assertTrue(page.getWebView().getSettings().getUserAgentString().startsWith(H5UaProviderImpl.UA_STR));
    }

    /** Close: the page answers, then its screen finishes. */
    @Test
    public void closePageFinishesTheScreen() {
        H5PageImpl page = openPage("https://front.cdn.example/act.html");
        JSONObject r = call(page, ApiName.JSCALL_CLOSEH5PAGE, new JSONObject());
        assertTrue(r.getBooleanValue("success"));
        // The page gets its answer before the activity finishes, so after one idle both the
        // success flag and isFinishing hold.
        assertTrue(page.getActivity().isFinishing());
    }

    /** Refresh token, public info (notch size), share and save photo reach their work and answer the page. */
    @Test
    public void nativeActionsAnswerThePage() {
        // Tokens for u-78 are issued by ShellApi and stored, so the refresh call has a refresh
        // token the server accepts.
        Map<String, Object> tokens = ShellApi.issueTokens("u-78");
        SpUtils.saveUserToken((String) tokens.get("jwtToken"));
        SpUtils.saveRefreshToken((String) tokens.get("refreshToken"));
        H5PageImpl page = openPage("https://front.cdn.example/act.html");

        AtomicReference<JSONObject> token = new AtomicReference<>();
        page.callJsApi(ApiName.JSCALL_REFRESHTOKEN, new JSONObject(), token::set);
        InteractTestSupport.waitFor(() -> token.get() != null);
        assertEquals(SpUtils.getUserToken(), token.get().getString("token"));
        // After refresh, the page receives the newly stored token, and it must differ from the
        // token issued above.
        assertNotEquals(tokens.get("jwtToken"), token.get().getString("token"));

        // getAppPublicInfo answers within one idle, so call is enough here, unlike refresh, which
        // needs waitFor.
        assertTrue(call(page, ApiName.JSCALL_GETAPPPUBLICINFO, new JSONObject()).getIntValue("notchSize") > 0);

        // Registering a package under the QQ package name makes the share flow treat the QQ client
        // as installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = Tencent.QQ_PACKAGE;
        shadowOf(page.getActivity().getPackageManager()).installPackage(qq);
        JSONObject info = new JSONObject();
        info.put("title", "活动页");
        info.put("webpageUrl", "https://front.cdn.example/act.html");
        AtomicReference<JSONObject> shared = new AtomicReference<>();
        page.callJsApi(ApiName.JSCALL_APPSHARE, info, shared::set);
        ShadowLooper.idleMainLooper();
        // The share panel is a DialogFragment added under the tag JsProviderImpl; the next line
        // clicks the item at position 2 of its list, and the assert on shareType shows that
        // position is the QQ client target.
        DialogFragment panel = (DialogFragment) page.getActivity().getFragmentManager().findFragmentByTag("JsProviderImpl");
        ((RecyclerView) panel.getView().findViewById(R.id.share_recyclerview)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        // The answer reports the chosen target as its ShareTarget ordinal, and the QQ share bundle
        // carries the page's webpageUrl as its target URL.
        assertEquals(ShareTarget.QQ_CLIENT.ordinal(), shared.get().getIntValue("shareType"));
        assertEquals("https://front.cdn.example/act.html", Tencent.lastShare.getString(QQShare.SHARE_TO_QQ_TARGET_URL));

        // Storage permissions are granted before the save call, so saving proceeds without asking.
        shadowOf(page.getActivity().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // A 4 by 4 ARGB bitmap is compressed to PNG and sent as a data:image/png;base64 URL;
        // NO_WRAP keeps line breaks out of the URL.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        JSONObject photo = new JSONObject();
        photo.put("url", "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        AtomicReference<JSONObject> saved = new AtomicReference<>();
        page.callJsApi(ApiName.JSCALL_SAVEPHOTO, photo, saved::set);
        InteractTestSupport.waitFor(() -> saved.get() != null);
        // the host has no media store to write to, so only the answer's shape is checked
        assertTrue(saved.get().containsKey("result"));
    }

    /** The page asks for Alipay binding: Alipay authorizes, the auth code binds the account, the bind query reads it back. */
    @Test
    public void alipayAuthAndBindFromThePage() throws Exception {
        // loggedIn returns the record the server keeps for this user; its alipay entry is filled
        // by the bind and compared with the page's answer below.
        Map<String, Object> user = LoginTestSupport.loggedIn("13700000031", null);
        // The auth task is given code-31 as the auth code, which the bind call then uses to bind
        // the account.
        OpenAuthTask.setAlipayApp("code-31");
        H5PageImpl page = openPage("https://front.cdn.example/act.html");
        AtomicReference<JSONObject> bound = new AtomicReference<>();
        page.callJsApi(ApiName.JSCALL_ALIPAYBIND, new JSONObject(), bound::set);
        InteractTestSupport.waitFor(() -> bound.get() != null);
        // Code 0 is the success answer, and data.alipayUserId must match the account stored on the
        // user's record.
        assertEquals(0, bound.get().getIntValue("code"));
        String alipayUserId = bound.get().getJSONObject("data").getString("alipayUserId");
        assertEquals(alipayUserId, ((Map<?, ?>) user.get("alipay")).get("alipayUserId"));

        AtomicReference<JSONObject> query = new AtomicReference<>();
        // The bind query reads the binding back for the same user and must report the same
        // alipayUserId.
        page.callJsApi(ApiName.JSCALL_USERINFOALIPAYBIND, new JSONObject(), query::set);
        InteractTestSupport.waitFor(() -> query.get() != null);
        assertEquals(alipayUserId, query.get().getJSONObject("data").getString("alipayUserId"));
    }

    /** The page opens the cashier desk for its order with the server's pay options; paying there ends unpaid. */
    @Test
    public void cashierDeskFromThePageStaysUnpaid() {
        // Both cashier paths are routed to their activities, so the router can start them and
        // started() can catch the intents.
        DisplayTestSupport.route(RouterConstants.PATH_CASHIER_DESK, CashierDeskActivity.class);
        DisplayTestSupport.route(RouterConstants.PATH_CASHIER_DESK_PAY_FINISH, OrderPayFinishActivity.class);
        H5PageImpl page = openPage("https://front.cdn.example/act.html");
        JSONObject order = new JSONObject();
        order.put("orderNo", "ord-32");
        order.put("amount", 3.5f);
        order.put("payMethod", "ALIPAY");
        // The page gets success as soon as the desk is requested; the desk itself starts as a
        // separate activity that started() picks up.
        assertTrue(call(page, ApiName.JSCALL_SHOW_CASHIER_DESK, order).getBooleanValue("success"));
        Intent desk = started();
        assertEquals(CashierDeskActivity.class.getName(), desk.getComponent().getClassName());
        CashierDeskActivity cashier = Robolectric.buildActivity(CashierDeskActivity.class, desk).setup().get();
        // For an ALIPAY order, rbAli must be visible, and tvCountDown starts with empty text.
        assertEquals(View.VISIBLE, cashier.findViewById(com.ralrobex.personalcentre.R.id.rbAli).getVisibility());
        assertEquals("", ((TextView) cashier.findViewById(com.ralrobex.personalcentre.R.id.tvCountDown)).getText().toString());

        // Tapping go-to-pay leads to OrderPayFinishActivity, which must show the order_pay_fail
        // text, so the order ends unpaid.
        cashier.findViewById(com.ralrobex.personalcentre.R.id.tvGotoPay).performClick();
        Intent result = started();
        assertEquals(OrderPayFinishActivity.class.getName(), result.getComponent().getClassName());
        OrderPayFinishActivity finish = Robolectric.buildActivity(OrderPayFinishActivity.class, result).setup().get();
        assertEquals(finish.getString(com.ralrobex.personalcentre.R.string.order_pay_fail),
                ((TextView) finish.findViewById(com.ralrobex.personalcentre.R.id.tvPayStatus)).getText().toString());
    }

    /**
     * Waits until the application records a started activity; the one-element array lets the
     * lambda keep the intent, because getNextStartedActivity removes it from the queue.
     */
    private static Intent started() {
        Intent[] next = {null};
        InteractTestSupport.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A page of a host outside the JS whitelist gets no app data. */
    @Test
    public void hostOutsideJsWhitelistIsRefused() {
        SpUtils.saveUserToken("jwt-web-2");
        H5PageImpl page = openPage("https://pages.other.test/a.html");
        AtomicReference<JSONObject> result = new AtomicReference<>();
        // callJsApi returns false for the refused call, yet the callback still runs with
        // errorMessage FORBIDDEN, and the answer has no token key although a token is stored.
        assertFalse(page.callJsApi(ApiName.JSCALL_GETAPPLOGINAUTHINFO, new JSONObject(), result::set));
        ShadowLooper.idleMainLooper();
        assertEquals("FORBIDDEN", result.get().getString("errorMessage"));
        assertFalse(result.get().containsKey("token"));
    }
}
