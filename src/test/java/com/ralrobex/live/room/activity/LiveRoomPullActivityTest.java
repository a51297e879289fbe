package com.ralrobex.live.room.activity;

import static org.junit.Assert.assertEquals;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.LiveRoomPullManager;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.LiveApi;

/**
 * Job 2: a general room opened from its card plays in the pull page, and the recommended running rooms follow it as
 * the pages to swipe to.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPullActivityTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void roomPlaysWithTheRecommendedRoomsAfterIt() throws Exception {
        Gson gson = new Gson();
        GetLiveRoomListInforBean room = gson.fromJson(gson.toJson(LiveApi.ROOMS.get(1001L)), GetLiveRoomListInforBean.class);
        LiveNetUtils.getInstance().sendQueryVLivePullStream("1", "10011", "1001", room);
        await(() -> "1001".equals(LiveRoomPullManager.getInstance().getLiveId()));

        LiveRoomPullActivity activity = Robolectric.buildActivity(LiveRoomPullActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.vvp_recommend);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() >= 2);
        // the watched room first, then the other running general room (1002)
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
    }
}
