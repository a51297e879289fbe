/*
 * Drives one push message end to end under Robolectric. SDK init must first store a push token.
 * The push agent then accepts a notification-type UMessage, and the test polls the shadow
 * NotificationManager until the notification appears. Finally it launches the activity named in
 * the notification's content intent and checks that opening the message's link switches the home
 * tab. The steps must run in this order because each uses state the previous one leaves: the token
 * from init, the posted notification, and its saved intent.
 */
package com.ralrobex.umeng.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.umeng.UmSdkHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    /** Push registers at start; a delivered message becomes a notification; tapping it opens the message's link in the app. */
    @Test
    public void messageToNotificationToLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The body has display_type notification, after_open go_custom and a custom-scheme
        // activity link with pageType=homepage; the title and the tab value asserted below both
        // come from this JSON, so editing it changes what those asserts expect.
        JSONObject raw = new JSONObject("{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{"
                + "\"title\":\"新视频\",\"text\":\"点击查看\",\"ticker\":\"新视频\","
                + "\"activity\":\"peopledailyvideo://openwith? pageType=homepage\",\"after_open\":\"go_custom\"}}");
        UMessage msg = new UMessage(raw);

        UmSdkHelper.initUmSdk(app);
        // Init can post work to the main looper; idling it lets that work run before the stored
        // push token is read.
        ShadowLooper.idleMainLooper();
        assertFalse(SpUtils.getPushToken().isEmpty());
        assertTrue(PushAgent.getInstance(app).deliver(msg));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the handler loads the message image off the main thread, then posts the notification
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // get(0) relies on the loop having ended because a notification appeared; after 100 rounds
        // of 50 ms (about five seconds) with none, this call throws instead of asserting.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("新视频", shadowOf(n).getContentTitle().toString());
        // The first intent saved in the pending intent is what a tap sends; its component must be
        // NoViewActivity, the screen that handles the message's link.
        Intent tap = shadowOf(n.contentIntent).getSavedIntents()[0];
        assertEquals(NoViewActivity.class.getName(), tap.getComponent().getClassName());

        // Starting NoViewActivity with the tap intent and idling lets it act on the homepage link,
        // which must post 0 on the switch_home_tab bus channel.
        Robolectric.buildActivity(NoViewActivity.class, tap).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(0, LiveDataBus.getInstance().with("switch_home_tab").getValue());
    }
}
