/*
 * Opens the activity detail screen with the same ActionBean extra its route supplies, then waits
 * for the title from the server. The star click must post a collect message on the bus and record
 * the id locally; the join click must open PartakeDialog.
 */
package com.ralrobex.interactioncenter.activity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ralrobex.baseinteract.InteractTestSupport;
import com.ralrobex.interactioncenter.R;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.routermanager.router.data.ActionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.InteractApi;

/** The detail screen, opened as its route opens it, shows the activity; collect and join it. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsActivityTest {
    @Test
    public void detailCollectAndJoin() {
        InteractTestSupport.login("join-user", "901");
        SpUtils.saveUserType(2);
        ActionBean action = new ActionBean();
        // The route's pageID and the activity id as params, passed under "action_key" as the
        // screen reads them.
        action.paramBean.pageID = "/interactioncenter/EventDetailsActivity";
        action.paramBean.params = InteractApi.ACTIVITY_ID;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailsActivity.class);
        intent.putExtra("action_key", action);
        EventDetailsActivity activity = Robolectric.buildActivity(EventDetailsActivity.class, intent).setup().get();
        // The title fills in only after the detail request returns.
        InteractTestSupport.waitFor(() -> {
            TextView title = activity.findViewById(R.id.event_title);
            return title != null && "城市随手拍".contentEquals(title.getText());
        });
        TextView title = activity.findViewById(R.id.event_title);
        assertEquals("城市随手拍", title.getText().toString());

        // the star collects the activity; the server's answer is announced to the lists
        AtomicReference<EventMessage> collected = new AtomicReference<>();
        LiveDataBus.getInstance().with("fresh_video_collect_list_status", EventMessage.class).observe(activity, collected::set);
        // the bus keeps its last value: drop what an earlier screen posted
        InteractTestSupport.settle();
        collected.set(null);
        activity.findViewById(R.id.event_csl_collection).performClick();
        InteractTestSupport.waitFor(() -> collected.get() != null);
        // The message names this activity and marks it collected.
        assertEquals(InteractApi.ACTIVITY_ID, collected.get().getStringExtra("content_id"));
        assertTrue(collected.get().getBooleanExtra("is_collect", false));
        // The collected id is also saved in shared preferences.
        assertTrue(SpUtils.getCollectionActivitId().contains(InteractApi.ACTIVITY_ID));

        // joining a running "collect" activity: equity check passes, so the partake choices open
        activity.findViewById(R.id.cl_join_bg).performClick();
        InteractTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PartakeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PartakeDialog);
    }
}
