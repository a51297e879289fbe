/*
 * Hosts the video editor screen: it turns launch extras into editing settings, hands them and a
 * project to an AlivcEditView, and composes the finished edit into an MP4 before moving on to
 * publishing. The static startEdit overloads pack settings plus either a media list or a draft
 * path into the intent, and parseIntent unpacks them with defaults. When the edit view reports
 * completion, initCompose starts an AliyunVodCompose job whose callbacks register the file with
 * the media store and then call jumpPublish. Lifecycle, back, result and touch events are
 * forwarded to the edit view or to tracing hooks.
 */
package com.ralrobex.svideo.editor.editor;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.aliyun.common.utils.StringUtils;
import com.aliyun.svideosdk.common.struct.common.AliyunImageClip;
import com.aliyun.svideosdk.common.struct.common.AliyunVideoClip;
import com.aliyun.svideosdk.common.struct.common.AliyunVideoParam;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.aliyun.svideosdk.editor.ComposeAndUploadCallBack;
import com.aliyun.svideosdk.editor.draft.AliyunDraft;
import com.aliyun.svideosdk.editor.impl.AliyunComposeFactory;
import com.aliyun.svideosdk.editor.impl.AliyunVodCompose;
import com.aliyun.svideosdk.importer.AliyunIImport;
import com.aliyun.svideosdk.importer.impl.AliyunImportCreator;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.custom.video.PublishVideoTempBean;
import com.ralrobex.face.common.utils.ThreadUtils;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.svideo.R;
import com.ralrobex.svideo.base.Constants;
import com.ralrobex.svideo.base.utils.VideoInfoUtils;
import com.ralrobex.svideo.common.utils.UriUtils;
import com.ralrobex.svideo.editor.bean.AlivcEditInputParam;
import com.ralrobex.svideo.editor.bean.AlivcEditOutputParam;
import com.ralrobex.svideo.editor.view.AlivcEditView;
import com.ralrobex.svideo.media.MediaInfo;
import com.ralrobex.svideo.music.utils.NotchScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频编辑界面
 */
@NBSInstrumented
public class EditorActivity extends FragmentActivity {
    /**
     * Activity tag
     */
    private static final String TAG = "EditorActivity";
    /**
     * 视频编辑View
     */
    private AlivcEditView editView;
    /**
     * 视频编辑输入参数
     */
    private AlivcEditInputParam inputParam;
    /**
     * 视频编辑SDK所需要的VideoParam
     */
    private AliyunVideoParam videoParam;

    /**
     * Set by initCompose to a timestamped file name; the compose callback and jumpPublish both
     * read it, so it must be set before composition reports back.
     */
    private String outputPath;
    /**
     * Parsed from the "tempbean" JSON extra; stays null when that extra is absent or empty, and
     * jumpPublish then creates a fresh bean.
     */
    private PublishVideoTempBean tempBean;
    /**
     * A new instance is created on every initCompose call; it is null until the first composition
     * starts.
     */
    private AliyunVodCompose vodCompose;
    /**
     * Wall-clock milliseconds recorded when composition reports success.
     */
    private long composeFinishTime;

    /**
     * Registered on the edit view in initView, so it runs only after onCreate has reached
     * initView.
     */
    private AlivcEditView.OnFinishListener finishListener = new AlivcEditView.OnFinishListener() {

        @Override
        public void onComplete(AlivcEditOutputParam parcelableArrayList) {
            Intent intent = new Intent();
            intent.setClassName(EditorActivity.this, "com.ralrobex.publish.PublishActivity");
            intent.putExtra("svideo_thumbnail", parcelableArrayList.getThumbnailPath());
            intent.putExtra("project_json_path", parcelableArrayList.getConfigPath());
            intent.putExtra("key_param_video_width",
                    parcelableArrayList.getOutputVideoWidth());
            intent.putExtra("key_param_video_height",
                    parcelableArrayList.getOutputVideoHeight());
            intent.putExtra("key_param_video_ratio",
                    parcelableArrayList.getVideoRatio());
            intent.putExtra("videoParam", parcelableArrayList.getVideoParam());
            intent.putExtra("urlPath", parcelableArrayList.getConfigPath());
            // Composition reads the project configuration the edit view just wrote, so the result
            // reaches the publish screen through jumpPublish once compose succeeds.
            initCompose(parcelableArrayList.getConfigPath());
        }

    };

    /**
     * Callbacks for the compose job started in initCompose; any view changes are posted through
     * runOnUiThread so they happen on the UI thread.
     */
    private final ComposeAndUploadCallBack composeCallBack = new ComposeAndUploadCallBack() {
        @Override
        public void onComposeError(int errorCode) {
            // Hides the progress overlay shown by initCompose; no retry or navigation follows an
            // error, so the user stays in the editor.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (editView.resCopy != null) {
                        editView.resCopy.setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        public void onComposeProgress(int i) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onComposeCompleted() {
            // Records the moment composition finished, in milliseconds since the epoch.
            composeFinishTime = System.currentTimeMillis();
            // On Android 10 (Q) and later the file is written into MediaStore on a worker thread;
            // older versions instead ask the media scanner to index the path as video/mp4.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ThreadUtils.runOnSubThread(new Runnable() {
                    @Override
                    public void run() {
                        UriUtils.saveVideoToMediaStore(EditorActivity.this, outputPath);
                    }
                });
            } else {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputPath}, new String[]{"video/mp4"}, null);
            }
            // The overlay is hidden and jumpPublish runs on the UI thread, because jumpPublish
            // shows a toast and finishes the activity.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (editView.resCopy != null) {
                        editView.resCopy.setVisibility(View.GONE);
                    }
                    jumpPublish();
                }
            });

            // Runs on the thread that delivered the callback, not inside the UI runnable.
            VideoInfoUtils.printVideoInfo(outputPath);
        }

        @Override
        public void onUploadProgress(long l, long l1) {
            // Returns early when no compose job exists; otherwise nothing further is done with the
            // progress values.
            if (vodCompose == null) {
                return;
            }
        }

        @Override
        public void onUploadTokenExpired() {

        }

        @Override
        public void onUploadRetry(String s, String s1) {

        }

        @Override
        public void onUploadRetryResume() {

        }

        @Override
        public void onUploadSucceed() {

        }

        @Override
        public void onUploadFailed(String s, String s1) {

        }

        @Override
        public void getVideoUploadAuth(VideoUploadAuthCallBack videoUploadAuthCallBack) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // A non-null state means the activity is being recreated; instead of rebuilding the editor
        // it launches the welcome screen and kills its own process, returning before parseIntent
        // and initView so editView stays null.
        if (savedInstanceState != null) {
            ProcessUtils.startWelcomeActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full screen is requested only on screens without a notch.
        if (!NotchScreenUtil.checkNotchScreen(this)) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.alivc_editor_acitvity_edit);
        // parseIntent must run before initView, which reads inputParam and videoParam.
        parseIntent();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 对Intent传递过来的参数进行解析
     */
    private void parseIntent() {
        // Every extra has a fallback: 30 frames, GOP 250, original ratio, HD quality, 720P,
        // hardware H.264, CRF 23, scale 1 and FILL display mode, so a bare intent still yields a
        // usable configuration.
        Intent intent = getIntent();
        int frameRate = intent.getIntExtra("mFrame", 30);
        int gop = intent.getIntExtra("mGop", 250);
        int ratioMode = intent.getIntExtra("mRatioMode", AlivcEditInputParam.RATIO_MODE_ORIGINAL);
        VideoQuality videoQuality = (VideoQuality) intent.getSerializableExtra("mVideoQuality");
        if (videoQuality == null) {
            videoQuality = VideoQuality.HD;
        }
        int resolutionMode = intent.getIntExtra("mResolutionMode", AlivcEditInputParam.RESOLUTION_720P);
        VideoCodecs videoCodecs = (VideoCodecs) intent.getSerializableExtra("mVideoCodec");
        if (videoCodecs == null) {
            videoCodecs = VideoCodecs.H264_HARDWARE;
        }
        int crf = intent.getIntExtra("mCrf", 23);
        float scaleRate = intent.getFloatExtra("mScaleRate", 1);
        VideoDisplayMode scaleMode = (VideoDisplayMode) intent.getSerializableExtra("mScaleMode");
        if (scaleMode == null) {
            scaleMode = VideoDisplayMode.FILL;
        }

        boolean hasTailAnim = intent.getBooleanExtra("mHasTailAnimation", false);
        boolean hasDeNoise = intent.getBooleanExtra("mHasDeNoise", false);
        boolean canReplaceMusic = intent.getBooleanExtra("canReplaceMusic", true);
        // Present only when startEdit was called without a draft path; a draft launch leaves it
        // null.
        ArrayList<MediaInfo> mediaInfoList = intent.getParcelableArrayListExtra("mediaInfos");
        boolean hasWaterMark = intent.getBooleanExtra("hasWaterMark", false);
        boolean horizontalFlip = intent.getBooleanExtra("horizontalFlip", false);
        boolean isMixRecord = intent.getBooleanExtra("isMixRecord", false);

        AlivcEditInputParam.Builder builder = new AlivcEditInputParam.Builder();
        if (mediaInfoList != null) {
            builder.addMediaInfos(mediaInfoList);
        }

        // A missing or empty extra leaves tempBean null.
        String stringExtra = intent.getStringExtra("tempbean");
        if (!TextUtils.isEmpty(stringExtra)) {
            tempBean = GsonUtils.fromJson(stringExtra, PublishVideoTempBean.class);
        }

        inputParam = builder.setFrameRate(frameRate)
                .setGop(gop)
                .setRatio(ratioMode)
                .setVideoQuality(videoQuality)
                .setResolutionMode(resolutionMode)
                .setVideoCodec(videoCodecs)
                .setCrf(crf)
                .setScaleRate(scaleRate)
                .setScaleMode(scaleMode)
                .setHasTailAnimation(hasTailAnim)
                .setCanReplaceMusic(canReplaceMusic)
                .setHasWaterMark(hasWaterMark)
                .setIsMixRecorder(isMixRecord)
                .setDeNoise(hasDeNoise)
                .setHorizontalFlip(horizontalFlip)
                .build();
        // Mix recordings take their parameters from generateMixVideoParam and ignore the output
        // size extras.
        if (isMixRecord) {
            videoParam = inputParam.generateMixVideoParam();
        } else {
            videoParam = inputParam.generateVideoParam();
            int outputWidth = intent.getIntExtra("OutputWidth", -1);
            int outputHeight = intent.getIntExtra("OutputHeight", -1);
            // The size overrides only when both extras are present; for example a draft with 720
            // and 1280 sets both, while the default -1 for either dimension keeps the generated
            // size.
            if (outputWidth != -1 && outputHeight != -1) {
                videoParam.setOutputWidth(outputWidth);
                videoParam.setOutputHeight(outputHeight);
            }
        }
    }

    /**
     * Chooses the project source: a draft path from the intent is parsed as a URI, otherwise a new
     * project configuration is generated from the media list and referenced by its file URI.
     */
    private void initView() {
        editView = findViewById(R.id.alivc_edit_view);
        boolean hasTailAnim = inputParam.isHasTailAnimation();
        boolean canReplaceMusic = inputParam.isCanReplaceMusic();
        boolean isMixRecord = inputParam.isMixRecorder();
        boolean hasDeNoise = inputParam.getDeNoise();
        Uri uri;
        String projectPath = getIntent().getStringExtra("draftPath");
        if (!StringUtils.isEmpty(projectPath)) {
            uri = Uri.parse(projectPath);
        } else {
            ArrayList<MediaInfo> infos = inputParam.getMediaInfos();
            String configPath = generateProjectConfig(infos);
            uri = Uri.fromFile(new File(configPath));
        }
        editView.setHasDeNoise(hasDeNoise);
        editView.setParam(videoParam, uri, hasTailAnim, inputParam.isHasWaterMark(),
                inputParam.isHorizontalFlip());
        editView.setReplaceMusic(canReplaceMusic);
        // The same canReplaceMusic flag drives both replace-music and has-record-music settings.
        editView.setHasRecordMusic(canReplaceMusic);
        editView.setIsMixRecord(isMixRecord);
        editView.setmOnFinishListener(finishListener);
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // editView is null when onCreate took the early exit for a recreated activity, so every
        // lifecycle hook checks it first.
        if (editView != null) {
            editView.onStart();
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (editView != null) {
            editView.onResume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (editView != null) {
            editView.onPause();
        }

    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        if (editView != null) {
            editView.onStop();
        }
    }

    @Override
    public void onBackPressed() {
        // The edit view returns true when it consumed the press; only when it did not, or when it
        // is null, does the activity fall back to the default and finish.
        boolean back = editView == null || !editView.onBackPressed();
        if (back) {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Builds a project with the importer: video items become clips spanning startTime to startTime
     * + duration (start 2000 and duration 5000 give end 7000), image items become clips lasting
     * duration, and any other MIME type is skipped. The importer is released after the
     * configuration path is produced.
     */
    private String generateProjectConfig(List<MediaInfo> mediaInfoList) {
        AliyunIImport importor = AliyunImportCreator.getImportInstance(this);
        importor.setVideoParam(videoParam);
        for (int i = 0, size = mediaInfoList.size(); i < size; i++) {
            MediaInfo info = mediaInfoList.get(i);
            if (info.mimeType.startsWith("video")) {
                AliyunVideoClip clip = new AliyunVideoClip.Builder()
                        .source(info.filePath)
                        .startTime(info.startTime)
                        .endTime(info.startTime + info.duration)
                        .duration(info.duration)
                        .build();
                importor.addMediaClip(clip);
            } else if (info.mimeType.startsWith("image")) {
                AliyunImageClip clip = new AliyunImageClip.Builder()
                        .source(info.filePath)
                        .duration(info.duration)
                        .build();
                importor.addMediaClip(clip);
            }
        }
        String path = importor.generateProjectConfigure();
        importor.release();
        return path;
    }

    /**
     * 开始视频编辑
     *
     * @param inputParam 视频编辑输入参数
     */
    public static void startEdit(Context context, AlivcEditInputParam inputParam) {
        // Launches from a media list with no draft path; the -1 sizes are never written because
        // projectJsonPath is null.
        startEdit(context, inputParam, null, -1, -1);
    }

    /**
     * 开始视频编辑，传入草稿路径时同时传递输出宽高
     */
    public static void startEdit(Context context, AlivcEditInputParam inputParam, String projectJsonPath, int outputWidth, int outputHeight) {
        if (inputParam == null) {
            return;
        }
        List<MediaInfo> mediaInfoList = inputParam.getMediaInfos();
        // The call does nothing when inputParam is null, or when there is neither media nor a
        // draft path to open.
        if ((mediaInfoList == null || mediaInfoList.size() == 0) && StringUtils.isEmpty(projectJsonPath)) {
            return;
        }

        Intent intent = new Intent(context, EditorActivity.class);
        intent.putExtra("mFrame", inputParam.getFrameRate());
        intent.putExtra("mGop", inputParam.getGop());
        intent.putExtra("mRatioMode", inputParam.getRatio());
        intent.putExtra("mVideoQuality", inputParam.getVideoQuality());
        intent.putExtra("mResolutionMode", inputParam.getResolutionMode());
        intent.putExtra("mVideoCodec", inputParam.getVideoCodec());
        intent.putExtra("mCrf", inputParam.getCrf());
        intent.putExtra("mScaleRate", inputParam.getScaleRate());
        intent.putExtra("mScaleMode", inputParam.getScaleMode());
        intent.putExtra("mHasTailAnimation", inputParam.isHasTailAnimation());
        intent.putExtra("mHasDeNoise", inputParam.getDeNoise());
        intent.putExtra("canReplaceMusic", inputParam.isCanReplaceMusic());
        intent.putExtra("hasWaterMark", inputParam.isHasWaterMark());
        intent.putExtra("horizontalFlip", inputParam.isHorizontalFlip());
        intent.putExtra("isMixRecord", inputParam.isMixRecorder());
        // A draft launch passes the path and output size instead of the media list, so parseIntent
        // sees no mediaInfos and initView opens the draft.
        if (projectJsonPath != null) {
            intent.putExtra("draftPath", projectJsonPath);
            intent.putExtra("OutputWidth", outputWidth);
            intent.putExtra("OutputHeight", outputHeight);
        } else {
            intent.putParcelableArrayListExtra("mediaInfos", inputParam.getMediaInfos());
        }

        context.startActivity(intent);
    }

    public static void startEdit(Context context, AliyunDraft aliyunDraft) {
        // Rebuilds editing settings from the draft's stored config: the display mode is looked up
        // by name and the quality by ordinal index into VideoQuality.values(); settings not set
        // here keep the builder's defaults.
        AlivcEditInputParam inputParam = new AlivcEditInputParam.Builder()
                .setScaleMode(VideoDisplayMode.valueOf(aliyunDraft.getConfig().getDisplayMode()))
                .setVideoQuality(VideoQuality.values()[aliyunDraft.getConfig().getVideoQuality()])
                .setFrameRate(aliyunDraft.getConfig().getFps())
                .setGop(aliyunDraft.getConfig().getGop())
                .setCrf(aliyunDraft.getConfig().getCrf())
                .setVideoCodec(VideoCodecs.getInstanceByValue(aliyunDraft.getConfig().getVideoCodec()))
                .setScaleRate(aliyunDraft.getConfig().getScale())
                .build();
        // The draft's project URI and stored output size go through the draft path branch of the
        // main overload.
        EditorActivity.startEdit(context, inputParam, aliyunDraft.getEditorProjectUri(),
                aliyunDraft.getConfig().getOutputWidth(), aliyunDraft.getConfig().getOutputHeight());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the edit view can handle responses to screens it launched.
        if (editView != null) {
            editView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (editView != null) {
            editView.onDestroy();
        }
    }

    /**
     * Writes to the app's video directory under a name made from the current date-time plus
     * "-compose.mp4", starts composing the given configuration with composeCallBack, and then
     * shows the progress overlay that the callbacks hide again.
     */
    public void initCompose(String configPath) {
        vodCompose = AliyunComposeFactory.createAliyunVodCompose();
        vodCompose.init(getApplicationContext());
        String currentTime = TimeUtil.getDateTimeFromMillisecond(System.currentTimeMillis());
        outputPath = Constants.SDCardConstants.getDir(this) + currentTime + "-compose" + ".mp4";
        vodCompose.compose(configPath, outputPath, composeCallBack);
        if (editView.resCopy != null) {
            editView.resCopy.setVisibility(View.VISIBLE);
        }
    }

    public void jumpPublish() {
        ToastUtils.showShort("合成完成");
        // A temp bean from the intent keeps its other fields; either way the composed outputPath
        // becomes the local video path.
        PublishVideoTempBean bean = tempBean;
        // A bean parsed from the intent keeps its fields; otherwise an empty one is used.
        if (bean == null) {
            bean = new PublishVideoTempBean();
        }
        bean.localVideoPath = outputPath;
        ProcessUtils.jumpPublishVideo(bean);
        // The editor closes once publishing has been launched, so returning from publish does not
        // come back to this screen.
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported to gesture tracking before normal dispatch, and its result is
        // returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Trace unit field; onRestart wraps super.onRestart between restart begin and end tracing
     * calls.
     */
    public NBSTraceUnit _nbs_trace;    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

}
