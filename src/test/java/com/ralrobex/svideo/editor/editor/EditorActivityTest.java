/*
 * Runs EditorActivity end to end. It writes a placeholder clip, wraps it in an edit input, and
 * starts the editor from a host activity, adding the recording's bean to the captured intent as
 * the review page would. After the "下一步" click it polls until the editor finishes. It then checks
 * that one composed file exists in the SDK directory with the clip's bytes, and that the publish
 * intent's bean points at that file and keeps the incoming title.
 */
package com.ralrobex.svideo.editor.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.svideosdk.recorder.impl.AliyunRecorderCreator;
import com.ralrobex.entity.custom.video.PublishVideoTempBean;
import com.ralrobex.svideo.R;
import com.ralrobex.svideo.base.Constants;
import com.ralrobex.svideo.editor.bean.AlivcEditInputParam;
import com.ralrobex.svideo.editor.view.AlivcEditView;
import com.ralrobex.svideo.media.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The editor imports the clip, "下一步" composes it into a new file and hands that file (not the clip) to publish.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    /**
     * Depth-first search from v for the first TextView whose text equals the label; returns null
     * if nothing matches, in which case the click below throws NullPointerException.
     */
    private static View findByText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findByText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void nextComposesTheClipAndLeavesTheEditor() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edit.mp4");
        // Writes a clip of 5000 ms; the MediaInfo below repeats the same path and duration.
        AliyunRecorderCreator.writePlaceholderVideo(clip, 5000);
        MediaInfo info = new MediaInfo();
        info.filePath = clip.getAbsolutePath();
        info.mimeType = "video";
        info.duration = 5000;
        AlivcEditInputParam input = new AlivcEditInputParam.Builder()
                .addMediaInfos(new ArrayList<>(Collections.singletonList(info))).build();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditorActivity.startEdit(host, input);
        // startEdit only queues the intent on the host's shadow, so the editor is built from that
        // intent by hand below.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), open.getComponent().getClassName());
        // as the review page opens it: the bean of the recording rides along
        open.putExtra("tempbean", "{\"title\":\"旧标题\",\"localVideoPath\":\"" + clip.getAbsolutePath() + "\"}");

        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, open).setup().get();
        AlivcEditView editView = editor.findViewById(R.id.alivc_edit_view);
        // Playback has already started during setup, before any click.
        assertTrue(editView.getEditor().isPlaying());

        findByText(editView, "下一步").performClick();
        // Waits up to 60 rounds of 50 ms, about 3 s, idling the looper so compose callbacks run
        // until the editor calls finish.
        for (int i = 0; i < 60 && !editor.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(editor.isFinishing());
        // Only names ending in "-compose.mp4" count, and exactly one must exist, so a second
        // composed file in that directory would break the length check.
        File[] composed = new File(Constants.SDCardConstants.getDir(editor)).listFiles((d, n) -> n.endsWith("-compose.mp4"));
        assertNotNull(composed);
        assertEquals(1, composed.length);
        // For this single clip, the composed file must be byte-for-byte the same as the input.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(composed[0].toPath()));
        // The publish start is read from the application shadow, not the editor's, and the bean is
        // unpacked from the "action_bundle" extra under "bean".
        PublishVideoTempBean handed = (PublishVideoTempBean) shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getBundleExtra("action_bundle").getSerializable("bean");
        assertEquals(composed[0].getAbsolutePath(), handed.localVideoPath);
        assertEquals("旧标题", handed.title);
    }
}
