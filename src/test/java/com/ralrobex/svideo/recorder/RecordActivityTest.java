/*
 * Exercises RecordActivity's record flow under Robolectric, with ShadowStatFs giving both storage
 * roots 100,000 blocks before each test. The first test grants the four permissions, taps record,
 * advances the main looper 3 s and taps stop. It then polls for the review intent, whose first
 * MediaInfo must point at a non-empty video of about that length. The second test leaves the
 * permissions ungranted and expects only a permission request. It then grants them, shrinks
 * storage to one available block, and expects recording not to start.
 */
package com.ralrobex.svideo.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.ralrobex.svideo.R;
import com.ralrobex.svideo.media.MediaInfo;
import com.ralrobex.svideo.publish.VideoRecordReviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

/**
 * The record page (route /record/RecordActivity) records a clip with the record button and hands the
 * finished file to the review page.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    /**
     * The four permissions the record page asks for; all four are granted in the recording test.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        // registerStats takes the path, then the total, free and available block counts; 100,000
        // of each leaves ample room so the space check passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
    }

    /**
     * Polls up to 100 rounds of 50 ms, about 5 s; it returns null if nothing was started, leaving
     * the caller's assertNotNull to fail.
     */
    private Intent awaitNextActivity(RecordActivity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void recordedClipOpensReviewWithTheFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class).setup();
        RecordActivity activity = controller.get();

        // The fl_record_bg tap starts recording, and the 3000 ms of virtual time advanced next
        // sets the recorded length.
        activity.findViewById(R.id.fl_record_bg).performClick();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // Tapping rl_record_ing stops the recording, which is what leads to the review page
        // opening.
        activity.findViewById(R.id.rl_record_ing).performClick();

        Intent review = awaitNextActivity(activity);
        assertNotNull(review);
        assertEquals(VideoRecordReviewActivity.class.getName(), review.getComponent().getClassName());
        ArrayList<MediaInfo> infos = review.getParcelableArrayListExtra("mediaInfos");
        MediaInfo info = infos.get(0);
        assertTrue(new File(info.filePath).length() > 0);
        assertEquals("video", info.mimeType);
        // The 2900 to 3200 ms window brackets the 3000 ms advanced above.
        assertTrue("about 3 s recorded: " + info.duration, info.duration >= 2900 && info.duration <= 3200);
        controller.pause().stop().destroy();
    }

    @Test
    public void recordingNeedsPermissionsAndFreeSpace() {
        // Permissions are not granted here, so the tap is expected only to request them.
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        activity.findViewById(R.id.fl_record_bg).performClick();
        // Without the camera/audio/storage permissions they are asked for and nothing records.
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Robolectric records the permission request as a started activity with the
        // REQUEST_PERMISSIONS action; the next get returning null shows nothing else, such as the
        // review page, was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // reset clears the 100,000-block stats registered in setUp before the low-space values go
        // in.
        ShadowStatFs.reset();
        // 10 blocks in total with 1 free and 1 available leaves too little room for the page to
        // record.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10, 1, 1);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10, 1, 1);
        // A new activity is built so it sees the granted permissions and the low-space stats from
        // its start.
        RecordActivity full = Robolectric.buildActivity(RecordActivity.class).setup().get();
        full.findViewById(R.id.fl_record_bg).performClick();
        // Too little space: recording does not start, so no duration is shown and nothing opens.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // The duration view staying GONE shows that recording never started.
        assertEquals(android.view.View.GONE, full.findViewById(R.id.aliyun_record_duration).getVisibility());
        assertNull(shadowOf(full).getNextStartedActivity());
    }
}
