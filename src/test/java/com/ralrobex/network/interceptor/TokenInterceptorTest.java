/*
 * Each test seeds tokens on the local server through ShellApi and in SpUtils. It then has
 * BaseDataFetcher award points for a content and checks the listener outcome, the stored token,
 * the 377 flag, the forced-logout value or the dialog on the open page. setUp clears the 377 flag
 * and the logout value so that one test's logout does not leak into the next.
 */
package com.ralrobex.network.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.dialog.FlowTooBigDialog;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.listener.IUserTouchOffIntegralListener;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ApiServer;
import stubserver.ShellApi;

/**
 * Session upkeep: an expired token (HTTP 403) is refreshed once and the request retried; an expired refresh
 * token (code 377) logs the user out; HTTP 429 makes the open page show the flow-limit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenInterceptorTest {

    /**
     * These hold the outcome of the last touchOffIntegral call; a null callback argument is stored
     * as "null" or "" so that null always means no answer yet.
     */
    private final AtomicReference<Object> success = new AtomicReference<>();
    private final AtomicReference<String> failure = new AtomicReference<>();

    @Before
    public void setUp() {
        SpUtils.saveHttp377(false);
        LiveDataBus.getInstance().with("force_user_login_out").setValue(null);
    }

    /**
     * Fires one points request and polls for up to about five seconds (100 rounds of 50 ms),
     * running posted main-thread work each round, until a success, a failure or a forced logout is
     * seen. The final idle delivers anything posted after the last check.
     */
    private void touchOffIntegral() throws InterruptedException {
        success.set(null);
        failure.set(null);
        BaseDataFetcher fetcher = new BaseDataFetcher();
        fetcher.setTouchOffIntegralListener(new IUserTouchOffIntegralListener() {
            @Override
            public void onTouchOffIntegralSuccess(Object o) {
                success.set(o == null ? "null" : o);
            }

            @Override
            public void onTouchOffIntegralFail(String msg) {
                failure.set(msg == null ? "" : msg);
            }
        });
        fetcher.touchOffIntegral("content-1", 5);
        for (int i = 0; i < 100 && success.get() == null && failure.get() == null
                && LiveDataBus.getInstance().with("force_user_login_out").getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void expiredTokenIsRefreshedAndRequestRetried() throws Exception {
        Map<String, Object> tokens = ShellApi.issueTokens("u-403");
        String oldToken = (String) tokens.get("jwtToken");
        // The access token is expired on the server while its refresh token stays valid, so the
        // first call is refused and the refresh can succeed.
        ShellApi.expireToken(oldToken);
        SpUtils.saveUserToken(oldToken);
        SpUtils.saveRefreshToken((String) tokens.get("refreshToken"));

        touchOffIntegral();

        assertNull(failure.get());
        assertTrue(success.get() != null);
        String newToken = SpUtils.getUserToken();
        // The retry used a newly issued token that the server maps to the same user. Exactly one
        // point is recorded under "5", so the request took effect once.
        assertNotEquals(oldToken, newToken);
        assertEquals("u-403", ApiServer.store().tokens.get(newToken));
        assertEquals(Integer.valueOf(1), ShellApi.points().get("u-403").get("5"));
        assertFalse(SpUtils.getHttp377());
    }

    @Test
    public void expiredRefreshTokenLogsOut() throws Exception {
        Map<String, Object> tokens = ShellApi.issueTokens("u-377");
        String oldToken = (String) tokens.get("jwtToken");
        ShellApi.expireToken(oldToken);
        SpUtils.saveUserToken(oldToken);
        // This refresh token is not one issued by ShellApi, so the refresh answers 377, which sets
        // the flag and posts TRUE to force_user_login_out.
        SpUtils.saveRefreshToken("rt-unknown");

        touchOffIntegral();

        assertTrue(SpUtils.getHttp377());
        assertEquals(Boolean.TRUE, LiveDataBus.getInstance().with("force_user_login_out").getValue());
        // the retry goes out without a token and is refused (401 is not passed on to the caller)
        assertNull(success.get());
        assertNull(ShellApi.points().get("u-377"));
    }

    @Test
    public void flowLimitShowsFlowTooBigDialog() throws Exception {
        // PageActivity is set up first so that an open BaseActivity is there to show the dialog.
        Robolectric.buildActivity(PageActivity.class).setup();
        SpUtils.saveUserToken((String) ShellApi.issueTokens("u-429").get("jwtToken"));

        // Sends at most 2n + 1 requests for a limit of n per second and stops at the first
        // failure, which is enough to pass the limit and get HTTP 429.
        for (int i = 0; i <= 2 * ShellApi.FLOW_LIMIT_PER_SECOND && failure.get() == null; i++) {
            touchOffIntegral();
        }
        for (int i = 0; i < 100 && failure.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Advancing the main looper by 600 ms lets a delayed dialog show before the checks.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        assertTrue(failure.get() != null);
        assertEquals(FlowTooBigDialog.class, ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getClass());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A page of the app: every activity extends BaseActivity, which shows the flow-limit dialog. */
    public static class PageActivity extends BaseActivity {
        /**
         * The hooks are empty because only BaseActivity's behaviour and an empty layout are
         * needed.
         */
        @Override
        protected void initViewModel() {
        }

        @Override
        protected int getLayoutId() {
            return com.ralrobex.common.R.layout.empty_view_layout;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected String getTag() {
            return "PageActivity";
        }
    }
}
