/*
 * Tests the drafts page over the VideoDraftsDao table. Each test inserts drafts, saves the current
 * user id and builds DraftsActivity. It then drives selection mode through tv_select,
 * ll_select_all, the per-row select icon, tv_delete and the confirm dialog's left button. Outcomes
 * are read from the adapter's selection, from view visibility, from the started intent and from
 * DAO queries by user id. Each test uses its own user ids, so the counts it checks cover only its
 * own rows.
 */
package com.ralrobex.publish.drafts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.displayui.main.model.DisplayTestSupport;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.ormliteimpl.dao.VideoDraftsDao;
import com.ralrobex.ormliteimpl.model.VideoDraftsModel;
import com.ralrobex.publish.R;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.svideo.publish.VideoRecordReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

/**
 * The drafts page lists the user's drafts newest first; select all, delete, confirm removes them.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftsActivityTest {

    /**
     * Builds an unsaved draft whose save time is the given millisecond value as a string; the path
     * is derived from the title, so "older" gives /data/local/tmp/older.mp4, a file that need not
     * exist.
     */
    private static VideoDraftsModel draft(String user, String title, long time) {
        VideoDraftsModel m = new VideoDraftsModel();
        m.setUserId(user);
        m.setTitle(title);
        m.setSaveTime(String.valueOf(time));
        m.setSavePath("/data/local/tmp/" + title + ".mp4");
        return m;
    }

    @Test
    public void selectAllThenConfirmDeletesOnlyMyDrafts() {
        VideoDraftsDao dao = new VideoDraftsDao(RuntimeEnvironment.getApplication());
        dao.add(draft("u-drafts", "older", 1000L));
        dao.add(draft("u-drafts", "newer", 2000L));
        // A draft of another user is added with the newest time, and it must survive the delete.
        dao.add(draft("someone-else", "theirs", 3000L));
        SpUtils.saveUserId("u-drafts");

        DraftsActivity activity = Robolectric.buildActivity(DraftsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_drafts);
        DraftsAdapter adapter = (DraftsAdapter) list.getAdapter();

        activity.findViewById(R.id.tv_select).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bottom_control).getVisibility());
        activity.findViewById(R.id.ll_select_all).performClick();
        // Select all picks only the current user's two rows, and the newer one (time 2000) comes
        // first, which shows the newest-first order.
        List<VideoDraftsModel> selected = adapter.getSelectItem();
        assertEquals(2, selected.size());
        assertEquals("newer", selected.get(0).getTitle());

        activity.findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's tv_left is the button that carries out the delete.
        confirm.findViewById(com.ralrobex.common.R.id.tv_left).performClick();
        // The deletion is only finished after the main looper has been idled.
        ShadowLooper.idleMainLooper();

        assertTrue(dao.queryById("u-drafts").isEmpty());
        assertEquals(1, dao.queryById("someone-else").size());
        // Selection mode ends after the delete, so the bottom control is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_bottom_control).getVisibility());
    }

    @Test
    public void afterDeletingADraftTheRemainingOneOpensItself() throws Exception {
        VideoDraftsDao dao = new VideoDraftsDao(RuntimeEnvironment.getApplication());
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        for (String title : new String[]{"older", "newer"}) {
            File clip = new File(dir, title + ".mp4");
            // Real empty files are created because the remaining draft is opened from its save
            // path.
            clip.createNewFile();
            VideoDraftsModel m = draft("u-open", title, "older".equals(title) ? 1000L : 2000L);
            m.setSavePath(clip.getAbsolutePath());
            dao.add(m);
        }
        SpUtils.saveUserId("u-open");
        DisplayTestSupport.route("/ppshortvideo/VideoRecordReviewActivity", VideoRecordReviewActivity.class);
        DraftsActivity activity = Robolectric.buildActivity(DraftsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_drafts);

        // delete the newer draft (first row after the header)
        activity.findViewById(R.id.tv_select).performClick();
        // Idling lets the rows rebind with their select icons before one is clicked.
        ShadowLooper.idleMainLooper();
        // Adapter position 0 is a header, so position 1 is the newest draft, "newer".
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_select_state).performClick();
        activity.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.ralrobex.common.R.id.tv_left).performClick();
        ShadowLooper.idleMainLooper();

        // the row left is the older draft, and tapping it opens the older draft
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_item_drafts).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The route action arrives as a serializable ActionBean under action_key; its params must
        // name the older clip, showing that the row opens its own draft rather than the deleted
        // one.
        ActionBean action = (ActionBean) open.getSerializableExtra("action_key");
        assertTrue(action.paramBean.params, action.paramBean.params.contains("older.mp4"));
    }

    @Test
    public void deleteWithNothingSelectedAsksNothing() {
        VideoDraftsDao dao = new VideoDraftsDao(RuntimeEnvironment.getApplication());
        dao.add(draft("u-keep", "kept", 1000L));
        SpUtils.saveUserId("u-keep");
        DraftsActivity activity = Robolectric.buildActivity(DraftsActivity.class).setup().get();
        activity.findViewById(R.id.tv_select).performClick();
        // With no row selected, delete opens no dialog and leaves the draft in the table.
        activity.findViewById(R.id.tv_delete).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(1, dao.queryById("u-keep").size());
    }
}
