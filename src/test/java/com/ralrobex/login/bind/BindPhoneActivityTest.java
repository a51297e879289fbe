/*
 * Follows a third-party account from its first login, through binding a phone, to a direct second
 * login. A package is installed so the app sees the client, the saved token is cleared, and
 * qqLogin starts a login. LoginApi's pending third-party entries then yield the temp token, which
 * is routed to BindPhoneActivity with loginType 3. The test sends a code, reads it back, binds,
 * and checks that the saved token maps to the new user. A second login, with the token cleared
 * again, must finish on its own and map to the same user.
 */
package com.ralrobex.login.bind;

import static com.ralrobex.login.LoginTestSupport.page;
import static com.ralrobex.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.login.R;
import com.ralrobex.login.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.ApiServer;
import stubserver.LoginApi;

import static org.robolectric.Shadows.shadowOf;

/**
 * A first QQ login (appLogin loginType 3) saves nothing and asks for a phone; BindPhoneActivity binds it
 * (auth/thirdPartyBind) and logs in; the next QQ login goes straight in.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    /**
     * Ticks the agreement box first, then calls loginQQClick directly with a null view. The
     * activity is returned so a caller can wait on it finishing.
     */
    private static LoginActivity qqLogin() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
        a.loginQQClick(null);
        return a;
    }

    @Test
    public void firstQqLoginBindsAPhone() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Robolectric's package manager shadow will now report this package as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        // An empty token means no one is logged in, so the later check can prove the first login
        // saved nothing.
        SpUtils.saveUserToken("");

        qqLogin();
        // Pending entries are keyed by temp token, and their values begin with the login type,
        // here "3:". The matching key is the token the bind page needs.
        waitFor(() -> LoginApi.pendingThird().values().stream().anyMatch(v -> v.startsWith("3:")));
        String temp = LoginApi.pendingThird().entrySet().stream().filter(e -> e.getValue().startsWith("3:"))
                .findFirst().get().getKey();
        assertEquals("", SpUtils.getUserToken());

        String phone = "13700000008";
        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class,
                page(BindPhoneActivity.class, "{\"loginType\":3,\"tempToken\":\"" + temp + "\"}")).setup().get();
        ((EditText) b.findViewById(R.id.phone_edit)).setText(phone);
        b.findViewById(R.id.tv_send_code).performClick();
        // The code is taken from LoginApi's record for the phone, and the wait ends as soon as one
        // exists.
        waitFor(() -> LoginApi.lastCode(phone) != null);
        ((EditText) b.findViewById(R.id.code_edit)).setText(LoginApi.lastCode(phone));
        b.findViewById(R.id.tv_bind).performClick();
        waitFor(b::isFinishing);

        Map<String, Object> u = LoginApi.userByPhone(phone);
        assertNotNull(u);
        // The token now saved on the app side must resolve, in the server store, to the id of the
        // user created for this phone.
        assertEquals(u.get("id"), ApiServer.store().tokens.get(SpUtils.getUserToken()));

        // Clearing the token again means the second login can only succeed through the new
        // binding.
        SpUtils.saveUserToken("");
        LoginActivity again = qqLogin();
        waitFor(again::isFinishing);
        // waitFor does not fail on timeout, so this assertion is what reports a second login that
        // never finished.
        assertTrue(again.isFinishing());
        assertEquals(u.get("id"), ApiServer.store().tokens.get(SpUtils.getUserToken()));
    }
}
