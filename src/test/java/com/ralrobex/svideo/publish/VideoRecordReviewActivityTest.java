/*
 * Opens VideoRecordReviewActivity with an intent shaped like a router action. A
 * PublishVideoTempBean is serialised to JSON as the params of an ActionBean stored under
 * "action_key". When the placeholder file exists, the review view's editor plays it as its first
 * clip. When the path does not exist, the view gets no editor.
 */
package com.ralrobex.svideo.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.aliyun.svideosdk.recorder.impl.AliyunRecorderCreator;
import com.ralrobex.entity.custom.video.PublishVideoTempBean;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.svideo.R;
import com.ralrobex.svideo.publish.view.RecordReviewView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * A draft opened on the review page plays its file; a draft whose file is gone is not loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordReviewActivityTest {

    /**
     * Only the local path varies; the title and page id are fixed, and the bean reaches the page
     * as a JSON string rather than as a serialised object.
     */
    private static Intent openDraft(String path) {
        PublishVideoTempBean bean = new PublishVideoTempBean();
        bean.localVideoPath = path;
        bean.title = "草稿";
        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/ppshortvideo/VideoRecordReviewActivity";
        action.paramBean.params = GsonUtils.objectToJson(bean);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoRecordReviewActivity.class);
        intent.putExtra("action_key", action);
        return intent;
    }

    @Test
    public void draftWithFilePlaysIt() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "draft.mp4");
        // The 4000 ms placeholder must be on disk before the page starts, because the page loads
        // only drafts whose file exists.
        AliyunRecorderCreator.writePlaceholderVideo(clip, 4000);

        VideoRecordReviewActivity activity = Robolectric.buildActivity(VideoRecordReviewActivity.class,
                openDraft(clip.getAbsolutePath())).setup().get();
        // Idles once so the playback work posted during setup runs before the editor is checked.
        ShadowLooper.idleMainLooper();

        RecordReviewView review = activity.findViewById(R.id.activity_record_review);
        assertTrue(review.getEditor().isPlaying());
        // The editor project's first clip path must be the draft path, unchanged.
        assertEquals(clip.getAbsolutePath(), review.getEditor().getEditorProject().getClipPaths().get(0));
    }

    @Test
    public void draftWithoutFileIsNotLoaded() {
        VideoRecordReviewActivity activity = Robolectric.buildActivity(VideoRecordReviewActivity.class,
                openDraft("/data/missing/draft.mp4")).setup().get();
        RecordReviewView review = activity.findViewById(R.id.activity_record_review);
        // getEditor stays null when the draft is not loaded.
        assertNull(review.getEditor());
    }
}
