/*
 * Opens VideoEditReviewActivity through ProcessUtils.jumpEditReviewView with a published-content
 * bean whose single video has a preview URL on the test API base. The first test waits for the
 * downloaded file to play in the page's player and checks that it loops. It also checks that
 * "next" hands that file to publish and that playback resumes after a stop and restart. The second
 * test uses a URL whose download fails and checks that "next" starts nothing. Both rely on await,
 * which advances the main looper while real time passes for the download.
 */
package com.ralrobex.svideo.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.aliyun.player.IPlayer;
import com.aliyun.player.StandInPlayer;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.custom.video.PublishVideoTempBean;
import com.ralrobex.entity.response.SingleContentBean;
import com.ralrobex.player.widget.AliyunRenderView;
import com.ralrobex.svideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Re-editing a published video downloads its preview, loops it, and "next" hands the downloaded file to
 * the publish page.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditReviewActivityTest {

    /**
     * Tries up to 200 rounds, each moving the main looper 50 ms of virtual time and sleeping 50 ms
     * of real time, about 10 s in all; the final assertTrue reports the label if done never became
     * true.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // the page plays the download after a short delay on the main thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static Intent openReview(String previewUrl) throws Exception {
        // ARouter keeps the context of its first init; each test has its own application
        Field arouterContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        arouterContext.setAccessible(true);
        arouterContext.set(null, RuntimeEnvironment.getApplication());
        SingleContentBean.ContentVideosDTO video = new SingleContentBean.ContentVideosDTO();
        video.setPreviewUrl(previewUrl);
        SingleContentBean content = new SingleContentBean();
        content.setContentVideos(Collections.singletonList(video));
        PublishVideoTempBean bean = new PublishVideoTempBean();
        bean.publishType = 1;
        bean.setSingleContentBean(content);
        // No context is given, so the started intent is read from the application's shadow on the
        // next line.
        ProcessUtils.jumpEditReviewView(null, bean);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void downloadsLoopsAndPublishesThePreview() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ActivityController<VideoEditReviewActivity> controller = Robolectric.buildActivity(VideoEditReviewActivity.class,
                openReview(System.getProperty("api.base.url") + "media/sv2.mp4")).setup();
        VideoEditReviewActivity activity = controller.get();

        AliyunRenderView view = activity.findViewById(R.id.mPlayView);
        // The cast requires the render view to hold a StandInPlayer, whose recorded URL, state and
        // loop flag are read below.
        StandInPlayer player = (StandInPlayer) view.getAliPlayer();
        await("the downloaded preview plays", () -> player.getPlayingUrl() != null && player.getState() == IPlayer.started);
        // The playing URL is a local file path rather than the preview URL, which shows the page
        // plays its download.
        File local = new File(player.getPlayingUrl());
        // The downloaded body is expected to contain "sv2.mp4", tying the local file to this
        // request.
        assertTrue(new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8).contains("sv2.mp4"));
        assertTrue(player.isLoop());

        activity.findViewById(R.id.tv_next).performClick();
        // Read right after the click with no idling, so the publish page must be started
        // synchronously by the click.
        Intent publish = app.getNextStartedActivity();
        PublishVideoTempBean handed = (PublishVideoTempBean) publish.getBundleExtra("action_bundle").getSerializable("bean");
        assertEquals(local.getAbsolutePath(), handed.localVideoPath);

        // back from the publish page, the preview plays again
        controller.pause().stop();
        // Restart and resume follow the lifecycle of coming back from another activity; idling
        // afterwards lets the page restart the player before its state is checked.
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IPlayer.started, player.getState());
    }

    @Test
    public void nextDoesNothingWhenThePreviewDownloadFailed() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        VideoEditReviewActivity activity = Robolectric.buildActivity(VideoEditReviewActivity.class,
                openReview(System.getProperty("api.base.url") + "nomedia/sv3.mp4")).setup().get();
        // The page shows a dialog while downloading, and that dialog closing is taken as the end
        // of the failed download.
        await("the download fails", () -> !ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.tv_next).performClick();
        // No intent was queued, so nothing is handed to publish without a downloaded file.
        assertNull(app.getNextStartedActivity());
    }
}
