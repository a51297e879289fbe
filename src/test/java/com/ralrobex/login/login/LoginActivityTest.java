/*
 * Exercises the login page against an in-process stub server (LoginApi, ApiServer): SMS-code
 * login, password login by nickname with a wrong then a right password, a banned user sent back to
 * login, and the order of input checks that stop a request before it is sent. Each test builds a
 * fresh page with open, fills fields with type and clicks views directly. Asynchronous answers are
 * awaited with waitFor, which drains the main looper between short sleeps. Outcomes are read from
 * toasts, from whether the page finishes, from SpUtils' saved session and from the stub's token
 * table.
 */
package com.ralrobex.login.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.displayui.main.model.DisplayTestSupport;
import com.ralrobex.login.R;
import com.ralrobex.login.utils.SHA256Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;
import stubserver.LoginApi;

/**
 * The login page: SMS code login (get code → appLogin loginType 2), password login (loginType 0/1 with the SHA-256
 * digest) and what follows a login (tokens and user saved), plus the input checks before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Polls done at most 400 times with 25 ms pauses, about ten seconds in all, running queued
     * main-looper work each round so network callbacks posted to the main thread can land; on
     * timeout it just returns and the following assertions fail instead.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // One last drain so callbacks posted in the same round the condition turned true still run
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static LoginActivity open() {
        // setup takes the page through create, start and resume, so its views and click listeners
        // exist when the test touches them.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeLoginSavesTheSession() throws Exception {
        LoginActivity a = open();
        type(a, R.id.et_phoneNumber, LoginApi.SEED_PHONE);
        ((CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
        a.findViewById(R.id.tv_send_code).performClick();
        // Both the stub having recorded a code and the "sent" toast are awaited, so the code read
        // on the next line exists and the send request has fully answered.
        waitFor(() -> LoginApi.lastCode(LoginApi.SEED_PHONE) != null && "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        type(a, R.id.code_edit, LoginApi.lastCode(LoginApi.SEED_PHONE));
        a.findViewById(R.id.tv_login).performClick();
        waitFor(() -> a.isFinishing());

        String userId = LoginApi.userByPhone(LoginApi.SEED_PHONE).get("id").toString();
        // The saved token must map to this user's id in the stub's token table, which ties the
        // stored session to the server-issued login.
        assertEquals(userId, ApiServer.store().tokens.get(SpUtils.getUserToken()));
        assertEquals(userId, SpUtils.getUserId());
        assertEquals(LoginApi.SEED_NAME, SpUtils.getUserName());
        // A successful login consumes the code, so the stub no longer holds one for this phone.
        assertNull("the code is used up", LoginApi.lastCode(LoginApi.SEED_PHONE));
    }

    @Test
    public void passwordLoginByNicknameSendsTheDigest() throws Exception {
        LoginActivity a = open();
        // Switches to password mode; the account and password fields typed into below belong to
        // it.
        a.findViewById(R.id.phone_login).performClick();
        ((CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
        type(a, R.id.et_account_phone, LoginApi.SEED_NAME);
        type(a, R.id.cipher_edit, "wrong-pw");
        a.findViewById(R.id.account_login).performClick();
        // The wrong password only gets the error toast; the next line confirms the page stays open
        // for a retry.
        waitFor(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(!a.isFinishing());

        type(a, R.id.cipher_edit, LoginApi.SEED_PASSWORD);
        a.findViewById(R.id.account_login).performClick();
        waitFor(() -> a.isFinishing());
        // The app's digest helper must produce the same SHA-256 string the stub stores, otherwise
        // the correct password would be refused.
        assertEquals(LoginApi.sha256(LoginApi.SEED_PASSWORD), SHA256Util.getSHA256StrJava(LoginApi.SEED_PASSWORD));
        assertEquals(LoginApi.userByPhone(LoginApi.SEED_PHONE).get("id"), ApiServer.store().tokens.get(SpUtils.getUserToken()));
    }

    /** A user the creator status reports banned (banControl "1") is sent back to the login page. */
    @Test
    public void bannedUserIsSentBackToLogin() throws Exception {
        // The two flags are set directly on the stub's user map so its creator-status answer
        // reports this user as banned.
        Map<String, Object> u = LoginApi.createUser("13700000009", null, "pw-banned");
        u.put("firstMark", "0");
        u.put("banControl", "1");
        // ARouter keeps the application of its first init; this test's is the one that starts pages
        DisplayTestSupport.route("/login/login/LoginActivity", LoginActivity.class);
        LoginActivity a = open();
        a.findViewById(R.id.phone_login).performClick();
        ((CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
        type(a, R.id.et_account_phone, "13700000009");
        type(a, R.id.cipher_edit, "pw-banned");
        a.findViewById(R.id.account_login).performClick();
        List<String> started = new ArrayList<>();
        waitFor(() -> {
            // getNextStartedActivity hands out one recorded intent per call, so every poll drains
            // all of them into started, keeping a record of each page launched across rounds.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(i.getComponent().getClassName());
            }
            // the user status (login page again) and the user info (this page closes) are two answers, in either order
            return started.contains(LoginActivity.class.getName()) && a.isFinishing();
        });
        assertTrue(a.isFinishing());
        // Exactly one page may have been started, the login page; any other launch, such as a page
        // after a normal login, would fail this.
        assertEquals(Collections.singletonList(LoginActivity.class.getName()), started);
    }

    @Test
    public void checksStopTheRequestInOrder() {
        // No waiting in this test: each check is expected to show its toast synchronously on the
        // click, before any request.
        LoginActivity a = open();
        String phone = "13700000001";
        // Ten digits, one short of a full number, is refused with tight_phone.
        type(a, R.id.et_phoneNumber, "1370000000");
        a.findViewById(R.id.tv_send_code).performClick();
        assertEquals(a.getString(R.string.tight_phone), ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_phoneNumber, phone);
        a.findViewById(R.id.tv_send_code).performClick();
        // A valid phone with the agreement unchecked is refused next, so the agreement check comes
        // after the phone check.
        assertEquals(a.getString(R.string.agree_tip), ShadowToast.getTextOfLatestToast());

        ((CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
        // Logging in with the agreement ticked but no code entered stops at code_tip, and the
        // assertion after it shows no code was ever requested for this phone.
        a.findViewById(R.id.tv_login).performClick();
        assertEquals(a.getString(R.string.code_tip), ShadowToast.getTextOfLatestToast());
        assertNull(LoginApi.lastCode(phone));

        a.findViewById(R.id.phone_login).performClick();
        // An empty account field is refused before the password is looked at; filling it then
        // moves the refusal on to the empty password.
        type(a, R.id.et_account_phone, "");
        a.findViewById(R.id.account_login).performClick();
        assertEquals(a.getString(R.string.tight_phone_or_nickname), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_account_phone, "someone");
        a.findViewById(R.id.account_login).performClick();
        assertEquals(a.getString(R.string.user_cipher_isempty), ShadowToast.getTextOfLatestToast());
    }
}
