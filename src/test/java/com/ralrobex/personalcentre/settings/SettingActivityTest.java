/*
 * Drives SettingActivity, AccountSafetyActivity and ModifyPasswordActivity through Robolectric. It
 * checks each result in the ApiServer store or in app state. The personalised switch must mirror
 * the user's "ifCustom" and flip only after the server has stored the new value. Logout must
 * invalidate the token and post false on LiveDataBus. Deleting the account must remove the user,
 * straight away from settings but only after the dialog confirm from account safety. A password
 * change must store the new password in the form LoginApi.createUser produces.
 */
package com.ralrobex.personalcentre.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcentre.PersonalTestSupport;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.settings.ModifyPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

import stubserver.LoginApi;

/**
 * Settings (personalised recommendations), log out, delete account and account & safety (binding words, change
 * password).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void personalisedSwitchShowsTheServerValueAndFlipsOnlyAfterTheServerAccepts() {
        Map<String, Object> user = PersonalTestSupport.login("13900000001");
        // Setting the server value before the activity is built means the page's first load must
        // show the switch off.
        user.put("ifCustom", 0);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View sw = activity.findViewById(R.id.ib_personalized_recommendations);
        PersonalTestSupport.waitFor(() -> !sw.isSelected());
        assertFalse(sw.isSelected());

        sw.performClick();
        // The switch is only read back as selected once the request completes, and the server map
        // must then hold 1.
        PersonalTestSupport.waitFor(sw::isSelected);
        assertTrue(sw.isSelected());
        assertEquals(1, user.get("ifCustom"));
    }

    @Test
    public void logoutEndsTheServerSessionAndTellsTheAppItIsLoggedOut() {
        PersonalTestSupport.login("13900000002");
        // The token is captured before logout, so it can still be checked after the app drops its
        // session.
        String jwt = PersonalTestSupport.token();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = activity.findViewById(R.id.btn_logout);
        logout.performClick();
        // The logout button hiding is the page's sign that logout finished; the asserts then check
        // the server and the bus.
        PersonalTestSupport.waitFor(() -> logout.getVisibility() == View.GONE);
        assertFalse(PersonalTestSupport.tokenValid(jwt));
        // The bus key "action_user_already_login" must hold false, not just be unset.
        assertEquals(false, LiveDataBus.getInstance().with("action_user_already_login").getValue());
    }

    @Test
    public void deleteAccountRemovesTheServerUser() {
        Map<String, Object> user = PersonalTestSupport.login("13900000010");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // On the settings page one click deletes the account, with no confirm step.
        activity.findViewById(R.id.btn_cancel_ensure).performClick();
        PersonalTestSupport.waitFor(() -> !stubserver.ApiServer.store().users.containsKey(user.get("id")));
        assertFalse(stubserver.ApiServer.store().users.containsKey(user.get("id")));
    }

    @Test
    public void deleteAccountFromAccountSafetyWaitsForTheConfirm() {
        Map<String, Object> user = PersonalTestSupport.login("13900000011");
        AccountSafetyActivity activity = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        activity.findViewById(R.id.btn_cancel_ensure).performClick();
        // Checked right after the click: the user must still exist while the confirm dialog is
        // open.
        assertTrue(stubserver.ApiServer.store().users.containsKey(user.get("id")));
        ArrayList<View> confirm = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确认", View.FIND_VIEWS_WITH_TEXT);
        // the title "确认注销？" matches too: the button is the last match
        confirm.get(confirm.size() - 1).performClick();
        PersonalTestSupport.waitFor(() -> !stubserver.ApiServer.store().users.containsKey(user.get("id")));
        assertFalse(stubserver.ApiServer.store().users.containsKey(user.get("id")));
    }

    @Test
    public void accountSafetyOffersBindingAndChangesThePassword() throws Exception {
        Map<String, Object> user = PersonalTestSupport.login("13900000025");
        // createUser is used only for the form it gives the password in, so the stored password
        // matches the old one typed below.
        user.put("password", LoginApi.createUser(null, null, "abc12345").get("password"));
        AccountSafetyActivity page = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        TextView wechat = page.findViewById(R.id.tv_wx);
        // "去绑定" on the WeChat row means the page loaded the user's bindings and found none.
        PersonalTestSupport.waitFor(() -> "去绑定".contentEquals(wechat.getText()));
        assertEquals("去绑定", wechat.getText().toString());

        page.findViewById(R.id.ll_mine_password).performClick();
        ModifyPasswordActivity change = PersonalTestSupport.next(ModifyPasswordActivity.class);
        ((EditText) change.findViewById(R.id.old_cipher_edit)).setText("abc12345");
        ((EditText) change.findViewById(R.id.cipher_edit)).setText("xyz12345");
        ((EditText) change.findViewById(R.id.again_cipher_edit)).setText("xyz12345");
        // The old stored value is kept so the wait can detect the change, whatever form the
        // password is stored in.
        Object old = user.get("password");
        change.findViewById(R.id.tv_login).performClick();
        PersonalTestSupport.waitFor(() -> !old.equals(user.get("password")));
        // The new value must equal the form createUser gives "xyz12345", so the new password was
        // sent, not the old or the repeat field.
        assertEquals(LoginApi.createUser(null, null, "xyz12345").get("password"), user.get("password"));
    }
}
