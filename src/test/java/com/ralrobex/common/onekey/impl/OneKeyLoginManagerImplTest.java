/*
 * Tests the one-key login manager singleton, using the carrier environment set through
 * PhoneNumberAuthHelper.setEnvironment. OneKeyLoginCallBack results go into a shared list as "ok"
 * or the failure code, and a polling helper drains the main looper until a condition holds. Order
 * matters: init must succeed before toLogin can reach the carrier check. recordTokenExpires opens
 * or closes the token window that toLogin checks before it touches the SDK.
 */
package com.ralrobex.common.onekey.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.ralrobex.common.onekey.callback.OneKeyLoginCallBack;
import com.ralrobex.common.onekey.callback.OneKeyLoginInitCallBack;
import com.ralrobex.kittools.sp.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;
import stubserver.LoginApi;

/**
 * One-key login: init fetches the access token from the server (auth/fetchAccessToken), which opens the token window;
 * the carrier check, the token exchange and appLogin loginType 7 then log the SIM's number in.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginManagerImplTest {

    /**
     * JUnit creates a new test object for each test method, so this list starts empty in each
     * test.
     */
    private final List<String> results = new ArrayList<>();

    private final OneKeyLoginCallBack callBack = new OneKeyLoginCallBack() {
        @Override
        public void onSuccess(String message) {
            results.add("ok");
        }

        @Override
        public void onFailure(int code, String message) {
            results.add(String.valueOf(code));
        }
    };

    /**
     * Polls at most 200 times with 25 ms sleeps (about 5 s), then idles the looper once more so
     * callbacks posted by the last step run. It does not fail on timeout; the next assertion does.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Init reports to its own list, separate from login results, and exactly one "ok" is required.
     */
    private void init(OneKeyLoginManagerImpl manager) throws InterruptedException {
        List<String> init = new ArrayList<>();
        manager.init(new OneKeyLoginInitCallBack() {
            @Override
            public void onSuccess() {
                init.add("ok");
            }

            @Override
            public void onFailure() {
                init.add("fail");
            }
        });
        waitFor(() -> !init.isEmpty());
        assertEquals("[ok]", init.toString());
    }

    /**
     * The manager is a singleton and the carrier environment is static, so clearing the
     * environment after each test stops a phone number leaking into the next test.
     */
    @After
    public void resetCarrier() {
        PhoneNumberAuthHelper.setEnvironment(null, false);
    }

    @Test
    public void carrierNumberLogsInAfterInit() throws Exception {
        PhoneNumberAuthHelper.setEnvironment("13911112222", false);
        Robolectric.buildActivity(Activity.class).setup();
        OneKeyLoginManagerImpl manager = OneKeyLoginManagerImpl.getInstance();
        init(manager);
        assertTrue(manager.initIsSuccess() && manager.tokenIsInExpires());

        manager.toLogin(callBack);
        waitFor(() -> !results.isEmpty());

        assertEquals("[ok]", results.toString());
        Map<String, Object> user = LoginApi.userByPhone("13911112222");
        assertNotNull(user);
        // The saved user token must map, in the stub server's token table, to the id of the user
        // created for the SIM's number.
        assertEquals(user.get("id"), ApiServer.store().tokens.get(SpUtils.getUserToken()));
        assertEquals("13911112222", SpUtils.getUserPhone());
    }

    @Test
    public void failuresBeforeAndAtTheCarrierCheck() throws Exception {
        OneKeyLoginManagerImpl manager = OneKeyLoginManagerImpl.getInstance();
        // no token window: 1002 without touching the SDK
        manager.recordTokenExpires(null);
        manager.toLogin(callBack);
        // the window is open but the device has no carrier network: the check fails with 1004
        Robolectric.buildActivity(Activity.class).setup();
        init(manager);
        manager.toLogin(callBack);
        waitFor(() -> results.size() == 2);
        assertEquals("[1002, 1004]", results.toString());

        // an expiry of 0 s closes the window again
        manager.recordTokenExpires("0");
        assertEquals(false, manager.tokenIsInExpires());
    }
}
