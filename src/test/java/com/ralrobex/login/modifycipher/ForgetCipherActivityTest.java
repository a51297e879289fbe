/*
 * Drives the password reset pages against the stub server. ForgetCipherActivity verifies an SMS
 * code either for a phone passed in the page extras when logged out (fromPage 1) or for the stored
 * phone when logged in (fromPage 2). newPassword then opens ModifyActivity with the tokens from
 * the stub's last answer and submits a new password. Each reset test ends by comparing the stub
 * user's stored hash with the new password's digest. A separate test checks the analytics events
 * recorded when a code is requested.
 */
package com.ralrobex.login.modifycipher;

import static com.ralrobex.login.LoginTestSupport.loggedIn;
import static com.ralrobex.login.LoginTestSupport.page;
import static com.ralrobex.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ralrobex.common.utils.RSA1Util;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.login.R;
import com.quick.qt.analytics.QtTrackAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.LoginApi;

/**
 * Forgot password when logged out (fromPage 1: sendVerifyCode → checkVerifyCode), set password when logged in
 * (fromPage 2: by token), then the new-password page (forgotPassword with the token headers, RSA).
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetCipherActivityTest {

    /**
     * Takes any Activity because both the verify page and the new-password page are filled with
     * it.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Builds ModifyActivity's JSON extra from the stub's last answer, with tempToken carried over
     * and jwtToken passed as token. It first submits a mismatching confirmation, expecting only
     * the p_new_cipher_tip toast, then the matching one, and waits for the success toast.
     */
    private static void newPassword(Map<String, Object> answer, int fromPage, String pw) throws Exception {
        // Points RSA1Util's static public key at the stub's key before the page is built, so the
        // encrypted password the page sends matches a key the stub holds.
        RSA1Util.publicKey = LoginApi.publicKey();
        ModifyActivity m = Robolectric.buildActivity(ModifyActivity.class, page(ModifyActivity.class,
                "{\"tempToken\":\"" + answer.get("tempToken") + "\",\"token\":\"" + answer.get("jwtToken")
                        + "\",\"fromPage\":" + fromPage + "}")).setup().get();
        type(m, R.id.cipher_edit, pw);
        // "short" differs from pw, so this submit is refused on the page without a request.
        type(m, R.id.again_cipher_edit, "short");
        m.findViewById(R.id.tv_login).performClick();
        assertEquals(m.getString(R.string.p_new_cipher_tip), ShadowToast.getTextOfLatestToast());
        type(m, R.id.again_cipher_edit, pw);
        m.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void forgotPasswordLoggedOut() throws Exception {
        String phone = "13700000003";
        Map<String, Object> u = LoginApi.createUser(phone, null, "old-pw-1");
        ForgetCipherActivity a = Robolectric.buildActivity(ForgetCipherActivity.class,
                page(ForgetCipherActivity.class, "{\"phone\":\"" + phone + "\",\"fromPage\":1}")).setup().get();
        a.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> LoginApi.lastCode(phone) != null);
        // On this page the cipher_edit field takes the SMS code.
        type(a, R.id.cipher_edit, LoginApi.lastCode(phone));
        Thread.sleep(600); // the fast-click guard, shared with a submit in an earlier test
        a.findViewById(R.id.tv_login).performClick();
        waitFor(a::isFinishing);

        // The stub keeps the last checkVerifyCode answer per user id; its tokens feed the
        // new-password step.
        Map<String, Object> answer = LoginApi.lastCipherAnswer((String) u.get("id"));
        assertNotNull(answer);
        newPassword(answer, 1, "new-pw-22");
        // The stub stores the SHA-256 string of the password, so equality proves the new password
        // arrived and replaced "old-pw-1".
        assertEquals(LoginApi.sha256("new-pw-22"), u.get("password"));
    }

    @Test
    public void sentCodeIsTrackedAsGetCodeOnTheForgotPasswordPage() throws Exception {
        String phone = "13700000005";
        LoginApi.createUser(phone, null, "old-pw-5");
        // Clears the recorded events so ones left by earlier tests cannot satisfy the wait below.
        QtTrackAgent.clearEvents();
        ForgetCipherActivity a = Robolectric.buildActivity(ForgetCipherActivity.class,
                page(ForgetCipherActivity.class, "{\"phone\":\"" + phone + "\",\"fromPage\":1}")).setup().get();
        a.findViewById(R.id.tv_send_code).performClick();
        // The wait ends on any event tagged with this page's id; the assertion then requires the
        // code-click event with is_acquire "1" specifically, printing the whole event list if it
        // is missing.
        waitFor(() -> QtTrackAgent.getEvents().stream().anyMatch(e -> "forget_password_page".equals(e.params.get("page_id"))));
        assertTrue(QtTrackAgent.getEvents().toString(), QtTrackAgent.getEvents().stream().anyMatch(e ->
                "get_verification_code_click".equals(e.name) && "1".equals(e.params.get("is_acquire"))));
    }

    @Test
    public void setPasswordByTokenWhenLoggedIn() throws Exception {
        Map<String, Object> u = loggedIn("13700000004", null);
        ForgetCipherActivity a = Robolectric.buildActivity(ForgetCipherActivity.class,
                page(ForgetCipherActivity.class, "{\"fromPage\":2}")).setup().get();
        // the stored phone is shown and locked
        assertEquals("13700000004", ((EditText) a.findViewById(R.id.et_phoneNumber)).getText().toString());
        assertFalse(a.findViewById(R.id.et_phoneNumber).isEnabled());

        a.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> LoginApi.lastCode("13700000004") != null);
        // Chooses a code certain to differ from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        type(a, R.id.cipher_edit, "000000".equals(LoginApi.lastCode("13700000004")) ? "111111" : "000000");
        a.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused code leaves no refresh token saved.
        assertEquals("", SpUtils.getrefreshToken());

        type(a, R.id.cipher_edit, LoginApi.lastCode("13700000004"));
        Thread.sleep(600); // the fast-click guard
        a.findViewById(R.id.tv_login).performClick();
        // The page closes once the code passes, and the token-based new-password step follows with
        // fromPage 2.
        waitFor(a::isFinishing);
        newPassword(LoginApi.lastCipherAnswer((String) u.get("id")), 2, "set-pw-33");
        assertEquals(LoginApi.sha256("set-pw-33"), u.get("password"));
    }
}
