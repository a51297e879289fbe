/*
 * Tests EditUserInfoActivity for nickname and introduction edits. Every page is built by open,
 * which passes comma-separated params in the ActionBean. A save goes through onRightClick, and the
 * result is read from the server user map or the activity. Nicknames must save and close the page,
 * a 13-character name must be refused locally, and a creator's second rename in a month must be
 * stopped with a toast. An introduction containing a comma must still open whole.
 */
package com.ralrobex.personalcentre.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ralrobex.personalcentre.PersonalTestSupport;
import com.ralrobex.personalcentre.R;
import com.ralrobex.routermanager.router.data.ActionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Edit nickname: the new name is saved on the server; a name over 12 chars is refused in the app; a creator
 * renames once a month.
 */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {

    /**
     * Params travel as one string in paramBean.params; the page splits it itself, as the comma
     * test below shows.
     */
    private ActivityController<EditUserInfoActivity> open(String params) {
        ActionBean bean = new ActionBean();
        bean.paramBean.params = params;
        Intent intent = new Intent().putExtra("action_key", bean);
        return Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup();
    }

    @Test
    public void newNicknameIsSavedAndTooLongOneIsRefused() {
        Map<String, Object> user = PersonalTestSupport.login("13900000008");
        EditUserInfoActivity activity = open("1,旧名字").get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("新名字");
        activity.onRightClick();
        // The page finishes itself only after a successful save, so isFinishing marks completion.
        PersonalTestSupport.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("新名字", user.get("userName"));

        EditUserInfoActivity second = open("1,新名字").get();
        ((EditText) second.findViewById(R.id.et_name)).setText("一二三四五六七八九十一二三");
        second.onRightClick();
        // The condition never holds, so this only gives any pending request the full wait before
        // the asserts check that nothing changed.
        PersonalTestSupport.waitFor(() -> false);
        assertFalse(second.isFinishing());
        assertEquals("新名字", user.get("userName"));
    }

    @Test
    public void creatorNameChangesOnceAMonth() {
        Map<String, Object> user = PersonalTestSupport.login("13900000030");
        EditUserInfoActivity activity = open("10,cr30,旧名").get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("新名");
        activity.onRightClick();
        PersonalTestSupport.waitFor(() -> "新名".equals(user.get("userName")));
        assertEquals("新名", user.get("userName"));

        EditUserInfoActivity again = open("10,cr30,新名").get();
        // Lets the second page finish loading before the edit, so the once-a-month check sees the
        // first rename.
        PersonalTestSupport.waitFor(() -> false);
        ((EditText) again.findViewById(R.id.et_name)).setText("再改");
        again.onRightClick();
        // The refusal is shown as a toast, and the server name keeps the first rename.
        assertEquals("本月修改次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals("新名", user.get("userName"));
    }

    @Test
    public void introductionWithACommaOpensWhole() {
        PersonalTestSupport.login("13900007035");
        EditUserInfoActivity activity = open("2,爱生活,爱摄影").get();
        // With one leading field the rest, commas included, is the introduction.
        assertEquals("爱生活,爱摄影", ((EditText) activity.findViewById(R.id.et_introduction)).getText().toString());

        EditUserInfoActivity creator = open("20,cr35,爱生活,爱摄影").get();
        // A creator's params have two leading fields, and everything after them must still open as
        // one introduction.
        assertEquals("爱生活,爱摄影", ((EditText) creator.findViewById(R.id.et_introduction)).getText().toString());
    }
}
