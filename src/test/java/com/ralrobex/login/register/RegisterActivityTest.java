/*
 * Covers the register page: reaching it from the login page's title bar, requesting a code and
 * then registering, which creates a stub user with the name and hashed password. It also checks
 * the countdown text after a code request, and the order in which empty or mismatched fields are
 * refused before any request is sent.
 */
package com.ralrobex.login.register;

import static com.ralrobex.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrobex.login.R;
import com.ralrobex.login.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.LoginApi;

/** Register, opened from the login page's title bar: the code first, then login/rmrb/register; the checks run in the code's order. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static void type(RegisterActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void codeThenRegisterCreatesTheAccount() throws Exception {
        String phone = "13700000002";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ArrayList<View> entry = new ArrayList<>();
        // The register entry is found by its visible text among the title bar's views, since the
        // test looks it up by label rather than id.
        login.findViewById(R.id.title_bar).findViewsWithText(entry, login.getString(R.string.login_register), View.FIND_VIEWS_WITH_TEXT);
        entry.get(0).performClick();
        // Robolectric only records started intents; the recorded one is then used to build the
        // register page, so any extras the login page adds are kept.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        type(a, R.id.sname_edit, "新用户甲");
        type(a, R.id.phone_edit, phone);
        // the code is asked for first: the register result must still reach the page
        a.findViewById(R.id.get_captcha_code).performClick();
        waitFor(() -> LoginApi.lastCode(phone) != null);
        type(a, R.id.yzm_edit, LoginApi.lastCode(phone));
        type(a, R.id.cipher_edit, "abc12345");
        type(a, R.id.again_cipher_edit, "abc12345");
        // The agreement box starts unchecked (checksInOrder reaches the agreement refusal without
        // touching it), so one click ticks it.
        a.findViewById(R.id.cb_agreement).performClick();
        a.findViewById(R.id.register_btn).performClick();
        // waitFor returns quietly on timeout, so the toast is asserted again below to fail loudly.
        waitFor(() -> "注册成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> u = LoginApi.userByPhone(phone);
        assertNotNull(u);
        assertEquals("新用户甲", u.get("userName"));
        // The stub stores the SHA-256 string, so equality shows the registered password is
        // "abc12345".
        assertEquals(LoginApi.sha256("abc12345"), u.get("password"));
    }

    @Test
    public void codeCountdownStartsOnceAtSixtySeconds() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView captcha = a.findViewById(R.id.get_captcha_code);
        type(a, R.id.phone_edit, "13700000003");
        captcha.performClick();
        // Each poll also advances the main looper's clock by 100 ms so the countdown timer can
        // fire; the loop stops at the first countdown text, and the assertion needs that text to
        // read 60s, so the count must start at 60.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return captcha.getText().toString().endsWith("s后重新获取");
        });

        assertEquals("60s后重新获取", captcha.getText().toString());
    }

    @Test
    public void checksInOrder() {
        // No waiting: each refusal is expected as a toast right after the click.
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With every field empty the name is checked first.
        a.findViewById(R.id.register_btn).performClick();
        assertEquals(a.getString(R.string.sname_tip), ShadowToast.getTextOfLatestToast());
        type(a, R.id.sname_edit, "名字");
        type(a, R.id.phone_edit, "13700000009");
        // Name, phone and password are filled but no code, so the code check comes before the
        // confirmation check.
        type(a, R.id.cipher_edit, "abc123");
        a.findViewById(R.id.register_btn).performClick();
        assertEquals(a.getString(R.string.code_tip), ShadowToast.getTextOfLatestToast());
        type(a, R.id.yzm_edit, "123456");
        a.findViewById(R.id.register_btn).performClick();
        assertEquals(a.getString(R.string.aggin_cipher_tip), ShadowToast.getTextOfLatestToast());
        // "abc124" differs from "abc123" in the last digit, giving the mismatch refusal.
        type(a, R.id.again_cipher_edit, "abc124");
        a.findViewById(R.id.register_btn).performClick();
        assertEquals(a.getString(R.string.two_input_diverse), ShadowToast.getTextOfLatestToast());
        type(a, R.id.again_cipher_edit, "abc123");
        a.findViewById(R.id.register_btn).performClick();
        // This refusal's text is compared as a literal string, not a resource.
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // None of the refused clicks created a user for this phone.
        assertNull(LoginApi.userByPhone("13700000009"));
    }
}
