/*
 * Runs the Alipay authorization for a logged-in test user. An auth code is sent, and the test
 * waits for one callback result and checks that the user's record now has an "alipay" entry. It
 * then runs the bind call and waits for a second result.
 */
package com.ralrobex.common.alipayauth;

import static com.ralrobex.login.LoginTestSupport.loggedIn;
import static com.ralrobex.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Alipay authorization: the auth_code goes to userInfo/alipay/auth, which binds the account to the user. */
@RunWith(RobolectricTestRunner.class)
public class AliPayInfoFetcherTest {

    @Test
    public void authCodeBindsTheAlipayAccount() throws Exception {
        Map<String, Object> u = loggedIn("13700000010", null);
        Robolectric.buildActivity(Activity.class).setup();
        List<Object> results = new ArrayList<>();
        AliPayInfoFetcher fetcher = new AliPayInfoFetcher();
        fetcher.userInfoAlipayAuth("auth-code-1", results::add);
        // Each callback appends one element, so the list size counts completed calls: 1 after the
        // auth call, 2 after the bind.
        waitFor(() -> results.size() == 1);
        assertNotNull(u.get("alipay"));

        fetcher.userInfoAlipayBind(results::add);
        waitFor(() -> results.size() == 2);
        assertEquals(2, results.size());
    }
}
