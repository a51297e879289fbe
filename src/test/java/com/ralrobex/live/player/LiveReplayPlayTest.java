/*
 * Sends a live card with programType 2 through ProcessUtils.processPage, reads the resulting
 * intent off the shadow application, and builds ShortVideoPlayActivity from it to check the listed
 * item. The second test builds the same activity directly from an ActionBean for a content id the
 * server refuses. It then only watches for the empty view. Both tests poll with
 * PlayerTestSupport.await.
 */
package com.ralrobex.live.player;

import static com.ralrobex.live.player.PlayerTestSupport.await;
import static com.ralrobex.live.player.PlayerTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.R;
import com.ralrobex.live.player.view.AliyunListPlayerView;
import com.ralrobex.routermanager.router.data.ActionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.ShellApi;
import stubserver.VideoApi;

/**
 * An ended live with a recording, opened from a live card, plays its record URI in the short-video player,
 * marked as a live replay; a replay whose detail the server refuses shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveReplayPlayTest {

    @Test
    public void endedLiveOpensItsRecordingAsAVideo() throws Exception {
        // ARouter keeps the application of its first init; this test's is the one that starts pages
        Field arouterContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // Setting the static field with a null receiver replaces the context ARouter kept, so
        // pages it starts are recorded by this test's shadow application.
        arouterContext.setAccessible(true);
        arouterContext.set(null, RuntimeEnvironment.getApplication());
        // The token and user id are saved before processPage, so the requests it triggers are made
        // as u-replay.
        Map<String, Object> tokens = ShellApi.issueTokens("u-replay");
        SpUtils.saveUserToken((String) tokens.get("jwtToken"));
        SpUtils.saveUserId("u-replay");

        ContentBean live = new ContentBean();
        live.setProgramType(2);
        live.setProgramId(String.valueOf(VideoApi.REPLAY_LIVE_ID));
        ProcessUtils.processPage(live);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The start can come after a network reply, so the test polls with peek, which leaves the
        // intent in place for getNextStartedActivity.
        await("the replay opens", () -> app.peekNextStartedActivity() != null);
        Intent open = app.getNextStartedActivity();
        assertEquals(ShortVideoPlayActivity.class.getName(), open.getComponent().getClassName());
        ShortVideoPlayActivity activity = Robolectric.buildActivity(ShortVideoPlayActivity.class, open).setup().get();

        AliyunListPlayerView player = find(activity.getWindow().getDecorView(), AliyunListPlayerView.class);
        assertNotNull(player);
        await("the recording is listed", () -> player.getAdapter().getItemCount() > 0);
        VideoItemBean replay = player.getAdapter().getData().get(0);
        assertTrue(replay.isLiveBack());
        assertEquals("乡村振兴直播回看", replay.getTitle());
        // The record file name is derived as REPLAY_LIVE_ID * 10 + 1; for example, an id of 7
        // would need a URL ending in /record/71.m3u8.
        assertTrue(replay.getContentVideo().get(0).getUrl().endsWith("/record/" + (VideoApi.REPLAY_LIVE_ID * 10 + 1) + ".m3u8"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_live_review).getVisibility());
    }

    @Test
    public void unknownLiveReplayShowsTheEmptyView() throws Exception {
        ActionBean action = new ActionBean();
        // params is a JSON string the activity reads; is_live_back 1 takes the replay path, and
        // content id 424242 is the one whose detail fails.
        action.paramBean.params = "{\"content_id\":\"424242\",\"from\":\"\",\"is_live_back\":\"1\"}";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShortVideoPlayActivity.class)
                .putExtra("action_key", action);
        ShortVideoPlayActivity activity = Robolectric.buildActivity(ShortVideoPlayActivity.class, open).setup().get();

        View empty = activity.findViewById(R.id.rl_player_empty_view);
        // No intent check is needed here, since the activity is built straight from the intent;
        // the test only waits for the empty view.
        await("the failed detail shows the empty view", () -> empty.getVisibility() == View.VISIBLE);
    }
}
