/*
 * Signs a viewer in, opens news room 1003 through the pull-stream request, and builds the started
 * page. It finds the intro fragment and the row of live 1005 in its list, then books and cancels
 * that live from the row. After each click it checks the server's subscriber set, the row's bean
 * and the latest toast. It ends with a touch on the player bar's share button and a lookup of the
 * share fragment. The controller is held in a field so the teardown can end the page, and the
 * static tap helper is shared with the appointment test.
 */
package com.ralrobex.live.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.response.LiveCenterEsBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.R;
import com.ralrobex.live.room.fragment.LiveBroadcastIntroductionFragment;
import com.zallemex.cn.commonlive.adapter.LiveNewsMyMoreAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import stubserver.ApiServer;
import stubserver.LiveApi;

/**
 * A viewer in a news room: the intro tab lists the creator's other lives, and an upcoming one is booked and the
 * booking cancelled from its row; the share button of the player bar opens the share panel.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveNewsActivityTest {

    /**
     * Stays null when the test fails before the room is built, which is why the teardown checks
     * it.
     */
    private ActivityController<LiveNewsActivity> opened;

    @After
    public void closeRoom() {
        if (opened != null) opened.pause().stop().destroy();
    }

    @Test
    public void upcomingLiveIsBookedAndCancelledFromTheIntroTab() throws Exception {
        Field arouterContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        arouterContext.setAccessible(true);
        arouterContext.set(null, RuntimeEnvironment.getApplication());
        ApiServer.store().tokens.put("tok-viewer", "880001");
        SpUtils.saveUserToken("tok-viewer");
        SpUtils.saveUserId("880001");
        SpUtils.saveUserName("观众甲");
        LiveApi.SUBSCRIBE.remove(1005L);
        Gson gson = new Gson();
        // Serialising the stub's stored room and parsing it back yields the bean type that the
        // pull-stream request takes.
        GetLiveRoomListInforBean room = gson.fromJson(gson.toJson(LiveApi.ROOMS.get(1003L)), GetLiveRoomListInforBean.class);
        LiveNetUtils.getInstance().sendQueryVLivePullStream("6", "10031", "1003", room);
        Intent[] started = new Intent[1];
        LiveRoomPullActivityTest.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LiveNewsActivity.class.getName(), started[0].getComponent().getClassName());
        opened = Robolectric.buildActivity(LiveNewsActivity.class, started[0]).setup();

        LiveBroadcastIntroductionFragment[] intro = new LiveBroadcastIntroductionFragment[1];
        LiveRoomPullActivityTest.await(() -> {
            // Fragments are added after setup, so the manager is scanned on every poll; its view
            // is awaited too, since findViewById on a null view would throw.
            for (Fragment f : opened.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof LiveBroadcastIntroductionFragment) intro[0] = (LiveBroadcastIntroductionFragment) f;
            }
            return intro[0] != null && intro[0].getView() != null;
        });
        RecyclerView lives = intro[0].getView().findViewById(R.id.rv_live_list);
        LiveNewsMyMoreAdapter adapter = (LiveNewsMyMoreAdapter) lives.getAdapter();
        // -1 means not found yet; the adapter's data fills in asynchronously, so the search reruns
        // on every poll.
        int[] row = {-1};
        LiveRoomPullActivityTest.await(() -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getId() == 1005L) row[0] = i;
            }
            return row[0] >= 0;
        });
        // The later isAppointment checks read this same object, so they pass only if the row's
        // bean is changed in place.
        LiveCenterEsBean.ListBean upcoming = adapter.getData().get(row[0]);

        // The row's view is looked up afresh before each click, since the list may rebind the row
        // after the first one.
        lives.getLayoutManager().findViewByPosition(row[0]).findViewById(R.id.iv_make_an_appointment).performClick();
        LiveRoomPullActivityTest.await(() -> LiveApi.SUBSCRIBE.getOrDefault(1005L, Collections.emptySet()).contains("880001"));
        assertTrue(upcoming.isAppointment());
        LiveRoomPullActivityTest.await(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());

        lives.getLayoutManager().findViewByPosition(row[0]).findViewById(R.id.iv_make_an_appointment).performClick();
        // get is enough here because the booking put an entry for 1005 in the map.
        LiveRoomPullActivityTest.await(() -> !LiveApi.SUBSCRIBE.get(1005L).contains("880001"));
        assertFalse(upcoming.isAppointment());
        LiveRoomPullActivityTest.await(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());

        // the player bar's share button is on screen above the player: a touch there opens the share panel
        tap(opened.get().findViewById(R.id.news_click_view).findViewById(R.id.iv_share));
        // The share panel is looked up in the platform fragment manager, not the support one,
        // under the activity's TAG.
        assertNotNull(opened.get().getFragmentManager().findFragmentByTag(LiveNewsActivity.TAG));
    }

    /** A finger on the middle of the view, sent through the window as a person's touch. */
    static void tap(View v) {
        // Centre in window coordinates: a 40×20 view at (100, 200) in the window is touched at
        // (120, 210).
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events go to the root view as a real touch does, so a view lying over the target or
        // a parent that intercepts gets them; performClick would skip that routing.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // View posts its click when ACTION_UP arrives, so the main looper is idled to run it
        // before returning.
        ShadowLooper.idleMainLooper();
    }
}
