package com.ralrobex.personalcentre.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralrobex.personalcentre.PersonalTestSupport;
import com.ralrobex.personalcentre.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Settings (job 6: personalised recommendations) and log out (job 7), from the Settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void personalisedSwitchShowsTheServerValueAndFlipsOnlyAfterTheServerAccepts() {
        Map<String, Object> user = PersonalTestSupport.login("13900000001");
        user.put("ifCustom", 0);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View sw = activity.findViewById(R.id.ib_personalized_recommendations);
        PersonalTestSupport.waitFor(() -> !sw.isSelected());
        assertFalse(sw.isSelected());

        sw.performClick();
        PersonalTestSupport.waitFor(sw::isSelected);
        assertTrue(sw.isSelected());
        assertEquals(1, user.get("ifCustom"));
    }

    @Test
    public void logoutEndsTheServerSession() {
        PersonalTestSupport.login("13900000002");
        String jwt = PersonalTestSupport.token();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.btn_logout).performClick();
        PersonalTestSupport.waitFor(() -> !PersonalTestSupport.tokenValid(jwt));
        assertFalse(PersonalTestSupport.tokenValid(jwt));
    }

    @Test
    public void deleteAccountRemovesTheServerUser() {
        Map<String, Object> user = PersonalTestSupport.login("13900000010");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.btn_cancel_ensure).performClick();
        PersonalTestSupport.waitFor(() -> !stubserver.ApiServer.store().users.containsKey(user.get("id")));
        assertFalse(stubserver.ApiServer.store().users.containsKey(user.get("id")));
    }
}
