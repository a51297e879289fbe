/*
 * Places a BottomInterActionView in a FragmentActivity with a share bean and a video for content
 * c11, then taps like and collect. It checks the counters shown on the bar right away. It then
 * checks the events later posted on the LiveDataBus like and collect status channels. Finally it
 * checks the collected IDs kept in SpUtils.
 */
package com.ralrobex.baseinteract.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.baseinteract.InteractTestSupport;
import com.ralrobex.baseinteract.R;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.livedate.base.LiveDataBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The bottom bar's like and collect reach the server and update the bar. */
@RunWith(RobolectricTestRunner.class)
public class BottomInterActionViewTest {
    @Test
    public void likeAndCollectFromTheBar() {
        InteractTestSupport.login("bar-user", "701");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BottomInterActionView bar = new BottomInterActionView(activity);
        activity.setContentView(bar);
        ShareBean share = new ShareBean();
        share.setContentId("c11");
        share.setContentSource("1");
        VideoItemBean video = new VideoItemBean();
        video.setContentId("c11");
        video.setContentSource("1");
        bar.setBottomInterActionData(share, video);
        bar.setCollectData(video, 0);

        AtomicReference<EventMessage> liked = new AtomicReference<>();
        // These observers are tied to the activity's lifecycle and receive values only while it is
        // started, which setup() has already done.
        LiveDataBus.getInstance().with("fresh_video_list_like_status", EventMessage.class).observe(activity, liked::set);
        AtomicReference<EventMessage> collected = new AtomicReference<>();
        LiveDataBus.getInstance().with("fresh_video_collect_list_status", EventMessage.class).observe(activity, collected::set);
        // the bus keeps its last value: drop what an earlier screen posted
        InteractTestSupport.settle();
        // settle() idles the looper so any stored value is delivered before the references are
        // cleared. Clearing them first would let that late delivery look like a fresh event.
        liked.set(null);
        collected.set(null);

        bar.findViewById(R.id.anim_like).performClick();
        // The counts change on the bar as soon as each tap runs, before any request completes, so
        // they are read without waiting.
        assertEquals("1", ((TextView) bar.findViewById(R.id.tv_likeNum)).getText().toString());
        bar.findViewById(R.id.anim_collection).performClick();
        assertEquals("1", ((TextView) bar.findViewById(R.id.tv_collectionNum)).getText().toString());

        // the like is sent once the one-second debounce has passed
        InteractTestSupport.waitFor(() -> liked.get() != null && collected.get() != null);
        // The like event carries the content ID and the new like state, and the collect event
        // carries its own state.
        assertEquals("c11", liked.get().getStringExtra("content_id"));
        assertTrue(liked.get().getBooleanExtra("is_like", false));
        assertTrue(collected.get().getBooleanExtra("is_collect", false));
        // Collected IDs are kept in SpUtils, so this shows the collect also reached the locally
        // stored set.
        assertTrue(SpUtils.getCollectionActivitId().contains("c11"));
    }
}
