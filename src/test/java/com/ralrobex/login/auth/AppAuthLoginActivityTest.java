/*
 * Drives AppAuthLoginActivity, opened with a routed intent whose params carry a QR temp token, and
 * reads that token's state back from LoginApi. Each test first sets up a fresh logged-in user with
 * loggedIn, so any confirm or cancel is made for that user. Each then waits for the activity to
 * finish before checking the recorded token state.
 */
package com.ralrobex.login.auth;

import static com.ralrobex.login.LoginTestSupport.loggedIn;
import static com.ralrobex.login.LoginTestSupport.page;
import static com.ralrobex.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;

import com.ralrobex.login.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.LoginApi;

/** QR login confirmation: app/qr/sureLogin confirms the scanned code for the logged-in user, only with the agreement ticked. */
@RunWith(RobolectricTestRunner.class)
public class AppAuthLoginActivityTest {

    @Test
    public void confirmNeedsTheAgreementThenLogsTheWebIn() throws Exception {
        // A null password is enough, because the user only has to exist and have its tokens saved
        // on the app side.
        Map<String, Object> u = loggedIn("13700000005", null);
        String qr = LoginApi.newQrToken();
        AppAuthLoginActivity a = Robolectric.buildActivity(AppAuthLoginActivity.class,
                page(AppAuthLoginActivity.class, "{\"tempToken\":\"" + qr + "\"}")).setup().get();
        // Called directly while the agreement box is still unticked. The agreement toast, and the
        // token still at "0", show that nothing was confirmed.
        a.appAuthLoginClick(a.findViewById(R.id.auth_login));
        assertEquals(a.getString(R.string.agree_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("0", LoginApi.qrTokens().get(qr));

        ((CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
        a.findViewById(R.id.auth_login).performClick();
        // waitFor polls up to 200 times at 25 ms, about 5 s, and never fails by itself. A request
        // that does not finish shows up in the assertions below.
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.scan_auth_login_success), ShadowToast.getTextOfLatestToast());
        // A confirmed token is recorded as "1:" followed by the id of the user who confirmed it.
        assertEquals("1:" + u.get("id"), LoginApi.qrTokens().get(qr));
    }

    @Test
    public void cancelRejectsTheCode() throws Exception {
        loggedIn("13700000006", null);
        String qr = LoginApi.newQrToken();
        AppAuthLoginActivity a = Robolectric.buildActivity(AppAuthLoginActivity.class,
                page(AppAuthLoginActivity.class, "{\"tempToken\":\"" + qr + "\"}")).setup().get();
        // Cancel is called with a null view and without ticking the agreement, yet it still
        // updates the token's state.
        a.cancelClick(null);
        waitFor(a::isFinishing);
        // A rejected token reads "-1".
        assertEquals("-1", LoginApi.qrTokens().get(qr));
    }
}
