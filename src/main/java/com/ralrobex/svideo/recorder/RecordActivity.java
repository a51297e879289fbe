/*
 * A portrait screen that builds the recording pipeline: a default AlivcRecordInputParam, an
 * AlivcRecorder over it, and a RecordView that uses both. Preview starts in onResume and stops in
 * onPause, and recorder teardown happens in onDestroy. A finished recording and a video picked
 * from the album both go through openReview. That method launches VideoRecordReviewActivity with
 * one MediaInfo and the output settings from inputParam.
 */
package com.ralrobex.svideo.recorder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.common.utils.VideoImageUtil;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.svideo.media.MediaInfo;
import com.ralrobex.svideo.publish.VideoRecordReviewActivity;
import com.ralrobex.svideo.publish.view.RecordView;
import com.ralrobex.svideo.recorder.bean.AlivcRecordInputParam;
import com.ralrobex.svideo.recorder.mixrecorder.AlivcIMixRecorderInterface;
import com.ralrobex.svideo.recorder.mixrecorder.AlivcRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频录制页（路由 /record/RecordActivity）：承载 RecordView，录制或从相册选取视频后进入预览页
 */
@Route(path = RouterConstants.PATH_MODULE_RECORD_VIDEO_ACTIVITY)
public class RecordActivity extends FragmentActivity {
    private RecordView recordView;
    private AlivcRecordInputParam inputParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature must be called before setContentView, which is why window setup
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Builder defaults are used, so 720P at 9:16 gives a 720x1280 output.
        inputParam = new AlivcRecordInputParam.Builder().build();
        AlivcIMixRecorderInterface recorder = new AlivcRecorder(this, inputParam);

        // The same inputParam instance goes to the recorder, the view and openReview, so all three
        // agree on sizes and modes.
        recordView = new RecordView(this);
        recordView.setActivity(this);
        setContentView(recordView);
        recordView.setRecorder(recorder, inputParam);
        recordView.setBackClickListener(this::finish);
        // The ratioMode from the callback is not used; openReview takes the ratio from inputParam.
        recordView.setCompleteListener((outputPath, duration, ratioMode) -> openReview(outputPath, duration));
    }

    @Override
    protected void onResume() {
        super.onResume();
        recordView.onResume();
        // Preview runs only between onResume and onPause.
        recordView.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        recordView.onPause();
        recordView.stopPreview();
    }

    @Override
    protected void onStop() {
        super.onStop();
        recordView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recorder teardown is left to RecordView.destroyRecorder.
        recordView.destroyRecorder();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the album request code with RESULT_OK and non-null data. The first path
        // must be non-empty and exist on disk; otherwise the pick is ignored without feedback.
        if (requestCode == RecordView.REQUEST_CODE_ALBUM && resultCode == RESULT_OK && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && !paths.isEmpty() && !TextUtils.isEmpty(paths.get(0)) && new File(paths.get(0)).exists()) {
                // Only the first selected path is used, even if several were returned.
                openReview(paths.get(0), VideoImageUtil.getLocalVideoDuration(paths.get(0)));
            }
        }
    }

    /**
     * 录制完成或选取相册视频后，带上视频信息和输出尺寸进入预览页
     */
    private void openReview(String path, int duration) {
        MediaInfo info = new MediaInfo();
        info.filePath = path;
        // startTime 0 means the clip is used from its beginning.
        info.startTime = 0;
        info.mimeType = "video";
        info.duration = duration;
        ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
        mediaInfos.add(info);
        Intent intent = new Intent(this, VideoRecordReviewActivity.class);
        // These extra keys must match what VideoRecordReviewActivity reads. OutputWidth and
        // OutputHeight come from inputParam's mode tables, not from the recorder.
        intent.putParcelableArrayListExtra("mediaInfos", mediaInfos);
        intent.putExtra("mGop", inputParam.getGop());
        intent.putExtra("mResolutionMode", inputParam.getResolutionMode());
        intent.putExtra("mRatioMode", inputParam.getRatioMode());
        intent.putExtra("OutputWidth", inputParam.getVideoWidth());
        intent.putExtra("OutputHeight", inputParam.getVideoHeight());
        startActivity(intent);
    }
}
