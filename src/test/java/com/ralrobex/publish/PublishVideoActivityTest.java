/*
 * Walks through publishing a new video end to end. It sets the first-run flags, logs in, routes
 * the publish path to PublishVideoActivity and launches the main screen's publish entry. It then
 * writes a clip and registers that clip's metadata and first frame with the shadow media
 * retriever. The page is opened from the intent that ProcessUtils.jumpPublishVideo starts. The
 * test fills in the title and description, picks a label, and picks a parent and a child
 * classification, checking that the publish button is enabled only after the classification. The
 * request is verified through VideoApi.PUBLISHED, and the main screen is closed in finally, even
 * when an assertion fails.
 */
package com.ralrobex.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.aliyun.svideosdk.recorder.impl.AliyunRecorderCreator;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.displayui.main.dialog.PublishEntryTest;
import com.ralrobex.displayui.main.model.DisplayTestSupport;
import com.ralrobex.entity.custom.video.PublishVideoTempBean;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.publish.dialog.Classify2Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

import stubserver.VideoApi;

/** Publishing a new video: title, description, a classification picked in its two lists and a label enable 发布; the main screen uploads and publishes it. */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoActivityTest {

    @Test
    public void newVideoIsClassifiedAndPublished() throws Exception {
        SpUtils.editFirstAgreementFlag();
        SpUtils.editFirstGuideFlag();
        DeviceUtil.saveCurrentVersion(RuntimeEnvironment.getApplication());
        DisplayTestSupport.login().put("status", 4);
        DisplayTestSupport.route("/ppPublish/PublishVideoActivity", PublishVideoActivity.class);
        PublishEntryTest.launch("发布", "我的");
        try {
            // the editor hands its composed clip to the publish page
            File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "new.mp4");
            // 5000 here matches the duration registered for the same file below.
            AliyunRecorderCreator.writePlaceholderVideo(clip, 5000);
            // what the device's media reader finds in the clip: its length, size and first frame
            DataSource source = DataSource.toDataSource(clip.getAbsolutePath());
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
            // A 72x128 frame keeps the 720x1280 aspect ratio at one tenth the size.
            ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
            PublishVideoTempBean bean = new PublishVideoTempBean();
            bean.localVideoPath = clip.getAbsolutePath();
            ProcessUtils.jumpPublishVideo(bean);
            // The started intent is captured on the application's shadow and then used to build
            // the publish page.
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            PublishVideoActivity page = Robolectric.buildActivity(PublishVideoActivity.class, open).setup().get();
            View publish = page.findViewById(R.id.tv_publish);
            ((EditText) page.findViewById(R.id.et_title)).setText("我的新视频");
            ((EditText) page.findViewById(R.id.et_description)).setText("第一次发布");
            RecyclerView labels = page.findViewById(R.id.flow_label2);
            // Labels load asynchronously, so the test waits for a child before clicking the first
            // one.
            DisplayTestSupport.waitFor(() -> labels.getChildCount() > 0);
            labels.getChildAt(0).performClick();
            // Title, description and a label alone leave the publish button disabled.
            assertFalse("no classification yet", publish.isEnabled());

            page.findViewById(R.id.cl_classify).performClick();
            Classify2Dialog dialog = (Classify2Dialog) ShadowDialog.getLatestDialog();
            RecyclerView parents = dialog.findViewById(R.id.rv_left);
            RecyclerView children = dialog.findViewById(R.id.rv_right);
            // Each list holds two entries once loaded; index 1 is the second entry in both.
            DisplayTestSupport.waitFor(() -> parents.getChildCount() == 2 && children.getChildCount() == 2);
            parents.getChildAt(1).performClick(); // 新闻
            DisplayTestSupport.waitFor(() -> false);
            children.getChildAt(1).performClick(); // 科技
            // Confirming the dialog is what applies the chosen pair to the page.
            dialog.findViewById(R.id.tv_confirm).performClick();
            assertTrue(publish.isEnabled());

            // Counting first lets the wait detect this request, whatever earlier tests left in the
            // list.
            int before = VideoApi.PUBLISHED.size();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the cover taken from the first frame is saved
            publish.performClick();
            DisplayTestSupport.waitFor(() -> VideoApi.PUBLISHED.size() > before);
            // The last entry is the request just sent; classify and secondClassify carry the names
            // of the chosen parent and child.
            JsonObject sent = VideoApi.PUBLISHED.get(VideoApi.PUBLISHED.size() - 1);
            assertEquals("我的新视频", sent.get("title").getAsString());
            assertEquals("新闻", sent.get("classify").getAsString());
            assertEquals("科技", sent.get("secondClassify").getAsString());
        } finally {
            PublishEntryTest.closeMain();
        }
    }
}
