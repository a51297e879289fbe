/*
 * Checks the mine tab's profile prompts under Robolectric by launching the main page through
 * PublishEntryTest with first-run flags set and a logged-in user. prompts counts the completion
 * dialogs still on screen; the first test shows one appears and does not return after tab
 * switches, the second fills in the server record so a creator popup appears instead and the
 * per-user flag is cleared.
 */
package com.ralrobex.displayui.main.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.google.android.material.tabs.TabLayout;
import com.ralrobex.component.ui.PerfectInformationAuthDialog;
import com.ralrobex.displayui.main.dialog.PublishEntryTest;
import com.ralrobex.displayui.main.model.DisplayTestSupport;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The mine tab asks a plain user without avatar or name to complete the profile, once a session. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePromptTest {

    /**
     * getShownDialogs also keeps dismissed dialogs, so isShowing limits the count to prompts still
     * on screen.
     */
    private static int prompts() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PerfectInformationAuthDialog && d.isShowing()) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void mineTabPromptsForAvatarAndNameOnce() {
        SpUtils.editFirstAgreementFlag();
        SpUtils.editFirstGuideFlag();
        DeviceUtil.saveCurrentVersion(RuntimeEnvironment.getApplication());
        DisplayTestSupport.login();
        SpUtils.saveUserType(1);
        TabLayout tabs = PublishEntryTest.launch("发布", "我的");
        PublishEntryTest.tap(tabs, "我的");
        // The prompt appears only after the user data arrives, so the test polls for it.
        DisplayTestSupport.waitFor(() -> prompts() == 1);
        assertEquals(1, prompts());

        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        PublishEntryTest.tap(tabs, "发布");
        PublishEntryTest.tap(tabs, "我的");
        // A condition that never holds runs waitFor's full 400 rounds, about ten seconds of
        // sleeps, so a late second prompt would have time to show.
        DisplayTestSupport.waitFor(() -> false);
        assertEquals(0, prompts());
        PublishEntryTest.closeMain();
    }

    @Test
    public void completeProfileGetsTheCreatorPopupOncePerUser() {
        SpUtils.editFirstAgreementFlag();
        SpUtils.editFirstGuideFlag();
        DeviceUtil.saveCurrentVersion(RuntimeEnvironment.getApplication());
        Map<String, Object> u = DisplayTestSupport.login();
        // Editing the server's record before launch means the page loads a user with both name and
        // avatar.
        u.put("userName", "张三");
        u.put("headPhotoUrl", "https://img.example/a.png");
        SpUtils.saveUserType(1);
        PublishEntryTest.tap(PublishEntryTest.launch("发布", "我的"), "我的");
        DisplayTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);

        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof CreatorSettledInPopupWindow);
        assertEquals(0, prompts());
        // After the popup shows, checkShowApplicationCreate answers false for this user id, which
        // is what keeps it to once per user.
        assertFalse(SpUtils.checkShowApplicationCreate((String) u.get("id")));
        PublishEntryTest.closeMain();
    }
}
