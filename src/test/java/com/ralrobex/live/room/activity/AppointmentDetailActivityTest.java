/*
 * Signs a user in on both the stub server and the app, clears that user's earlier booking of live
 * 1005, and opens 1005 through the app's jump routine. It then checks that the appointment page
 * was started, builds it, and waits for its title and booking count. A touch on the book area must
 * then update the server's subscriber set, the count and the button text.
 */
package com.ralrobex.live.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

import stubserver.ApiServer;
import stubserver.LiveApi;

/**
 * A live that has not started opens its appointment page, which shows its title and booking count; a touch on
 * the book button books it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentDetailActivityTest {

    @Test
    public void waitingLiveOpensItsAppointmentPageAndIsBooked() throws Exception {
        // ARouter's launcher keeps its context in a static field; pointing it at this test's
        // application lets routing start activities there.
        Field arouterContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        arouterContext.setAccessible(true);
        arouterContext.set(null, RuntimeEnvironment.getApplication());
        ApiServer.store().tokens.put("tok-booker", "880002");
        SpUtils.saveUserToken("tok-booker");
        SpUtils.saveUserId("880002");
        // Bookings live in a static map shared by every test in the JVM, so dropping 1005 here
        // makes the first count 0 and the next one 1.
        LiveApi.SUBSCRIBE.remove(1005L);

        ProcessUtils.dealJumpLive("1005", "");
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept;
        // the one-element array lets the lambda store it.
        LiveRoomPullActivityTest.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(AppointmentDetailActivity.class.getName(), started[0].getComponent().getClassName());
        // Robolectric records started intents without launching them, so the page is built from
        // the captured intent.
        AppointmentDetailActivity page = Robolectric.buildActivity(AppointmentDetailActivity.class, started[0]).setup().get();

        TextView title = page.findViewById(R.id.tv_descTitle);
        TextView count = page.findViewById(R.id.tv_appointmentNum);
        TextView book = page.findViewById(R.id.tv_appointmentStr);
        // Title and count come back from the network, so both are awaited before the first
        // assertion.
        LiveRoomPullActivityTest.await(() -> "明日新闻直播预告".contentEquals(title.getText()) && "0人已预约".contentEquals(count.getText()));
        assertEquals("0人已预约", count.getText().toString());

        // The touch goes through the window at the background's centre, so whichever view lies on
        // top there receives it.
        LiveNewsActivityTest.tap(page.findViewById(R.id.iv_appointmentBg));
        LiveRoomPullActivityTest.await(() -> "1人已预约".contentEquals(count.getText()));
        assertTrue(LiveApi.SUBSCRIBE.getOrDefault(1005L, Collections.emptySet()).contains("880002"));
        assertEquals("1人已预约", count.getText().toString());
        assertEquals("已预约", book.getText().toString());
    }
}
