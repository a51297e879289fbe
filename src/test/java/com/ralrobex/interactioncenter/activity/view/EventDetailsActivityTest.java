package com.ralrobex.interactioncenter.activity.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.ralrobex.baseinteract.InteractTestSupport;
import com.ralrobex.interactioncenter.R;
import com.ralrobex.routermanager.router.data.ActionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.InteractApi;

/** Job 9: the activity detail screen, opened as its route opens it, shows the server's activity. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsActivityTest {
    @Test
    public void detailScreenShowsTheActivity() {
        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/interactioncenter/EventDetailsActivity";
        action.paramBean.params = InteractApi.ACTIVITY_ID;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailsActivity.class);
        intent.putExtra("action_key", action);
        EventDetailsActivity activity = Robolectric.buildActivity(EventDetailsActivity.class, intent).setup().get();
        InteractTestSupport.waitFor(() -> {
            TextView title = activity.findViewById(R.id.event_title);
            return title != null && "城市随手拍".contentEquals(title.getText());
        });
        TextView title = activity.findViewById(R.id.event_title);
        assertEquals("城市随手拍", title.getText().toString());
    }
}
