/*
 * Shows a preview of a recorded, drafted or already-published video, then sends the user on to
 * publishing, editing or saving a draft. readIntentParams reads encoding settings from plain
 * extras, or parses a PublishVideoTempBean from a routed ActionBean. For direct publishing
 * (publishType 1) it only records a remote preview URL. afterCreate turns that URL into a cached
 * or downloaded local file, which playVideo passes to the review view. In every other case the
 * media infos are imported into a project configuration, and that file's URI goes to
 * RecordReviewView. The listener set in initData handles save, back, publish and edit; drafts are
 * written on a worker thread, and success closes the screen with RESULT_OK.
 */
package com.ralrobex.svideo.publish;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Observer;

import com.aliyun.common.utils.MySystemParams;
import com.aliyun.common.utils.StringUtils;
import com.aliyun.svideosdk.common.struct.common.AliyunImageClip;
import com.aliyun.svideosdk.common.struct.common.AliyunVideoClip;
import com.aliyun.svideosdk.common.struct.common.AliyunVideoParam;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.aliyun.svideosdk.common.struct.project.AliyunEditorProject;
import com.aliyun.svideosdk.importer.AliyunIImport;
import com.aliyun.svideosdk.importer.impl.AliyunImportCreator;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.VideoImageUtil;
import com.ralrobex.component.download.DownloadListener;
import com.ralrobex.component.download.DownloadViewModel;
import com.ralrobex.entity.custom.video.PublishVideoTempBean;
import com.ralrobex.entity.response.SingleContentBean;
import com.ralrobex.kittools.file.MyFileUtils;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.network.DownloadUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.ormliteimpl.dao.VideoDraftsDao;
import com.ralrobex.ormliteimpl.model.VideoDraftsModel;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.svideo.R;
import com.ralrobex.svideo.editor.bean.AlivcEditInputParam;
import com.ralrobex.svideo.editor.editor.EditorActivity;
import com.ralrobex.svideo.media.MediaInfo;
import com.ralrobex.svideo.publish.view.RecordReviewView;
import com.ralrobex.svideo.recorder.util.NotchScreenUtil;
import com.ralrobex.umeng.analytics.EditVideoErrorQtTrack;
import com.ralrobex.umeng.analytics.PublishVideoBasePageQtTrack;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.AppContext;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered under a router path, so it can be opened by path; launch data then arrives either as
 * ordinary extras or as an ActionBean stored under "action_key".
 */
@NBSInstrumented
@Route(path = RouterConstants.PATH_MODULE_RECORD_REVIEW)
public class VideoRecordReviewActivity extends BaseActivity {
    /**
     * Returned by getTag and used as the Logger tag for every log line here.
     */
    private static String logTag = "VideoRecordReviewActivity";

    public NBSTraceUnit _nbs_trace;

    private RecordReviewView reviewView;

    private AliyunVideoParam videoParam;
    /**
     * Kept as a field so that readIntentParams and playVideo both build their AlivcEditInputParam
     * through this same builder instance.
     */
    private AlivcEditInputParam.Builder inputParamBuilder = new AlivcEditInputParam.Builder();
    /**
     * Stays null until readIntentParams (non-direct path) or playVideo (direct path) builds it;
     * the publish and edit callbacks check for null before using it.
     */
    private AlivcEditInputParam editInputParam;

    /**
     * Read from the same "mFrame" extra as frame; this one goes into the builder, while frame is
     * forwarded to the editor.
     */
    private int frameRate;
    //视频关键帧间隔
    private int gop;

    private int frame;
    private VideoQuality videoQuality;
    private int resolutionMode;
    private VideoCodecs videoCodec;
    private int crf;

    private float scaleRate;
    private VideoDisplayMode scaleMode;
    private boolean hasTailAnimation;
    private boolean hasDeNoise;
    private boolean canReplaceMusic;
    private boolean hasWaterMark;
    private boolean horizontalFlip;
    private boolean isMixRecord;
    /**
     * Request code for the publish screen; onActivityResult compares against it to close this
     * screen after a successful publish.
     */
    private static int publishRequestCode = 10001;
    /**
     * Set only on the direct-publish path, from the first content video's preview URL; afterCreate
     * skips downloading when it is blank.
     */
    private String previewUrl;
    private DownloadViewModel downloadViewModel;
    /**
     * Local cache path derived from previewUrl; deleteTempFile removes it on back in
     * direct-publish mode unless a draft was saved.
     */
    private String localFinalPath;
    public PublishVideoTempBean publishVideoTempBean;
    private String tempBeanJson;
    /**
     * Stays 0 when no temp bean was parsed, so only an explicit 1 selects direct publishing.
     */
    private int publishType;//1=直接发布
    /**
     * True when a temp bean arrived with a publishType other than 1; it is passed to the publish
     * screen through setFromDrafts.
     */
    private boolean fromDrafts;
    /**
     * Set by the draft-saved bus event and never reset; while true, deleteTempFile keeps the
     * downloaded file.
     */
    private boolean draftSaved;

    @Override
    protected void perCreate() {
        super.perCreate();
        // Locks to portrait; the full-screen flag is applied only when NotchScreenUtil reports no
        // notch, and the screen is kept on while the preview plays.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        MySystemParams.getInstance().init(this);
        // requestWindowFeature only takes effect before the content view is set, so this hook has
        // to run before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (!NotchScreenUtil.checkNotchScreen(this)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_record_review;
    }

    @Override
    protected String getTag() {
        return logTag;
    }

    private void observeDraftSaved() {
        // The observer is bound to this activity's lifecycle, so it stops when the activity is
        // destroyed; only a true value changes state, and a false value leaves an earlier true in
        // place.
        LiveDataBus.getInstance().with("event_have_save_draft_for_edit", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    draftSaved = true;
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Subscribes before reading params, so a draft-saved event is caught from the start of the
        // screen's life.
        observeDraftSaved();
        // Must be looked up before readIntentParams, which calls hideEditView and setParam on this
        // view.
        reviewView = findViewById(R.id.activity_record_review);
        readIntentParams();
        PublishVideoBasePageQtTrack.publish_video_preview_pageExpore();
    }

    /**
     * Fills the encoding fields from extras with defaults, then picks one of three sources: a
     * remote preview URL (direct publish), a single local draft file, or the media infos passed in
     * the extras.
     */
    private void readIntentParams() {
        Intent intent = getIntent();
        // Defaults when extras are absent: 30 fps, keyframe interval 250, CRF 23, scale rate 1.0,
        // 720P resolution.
        frameRate = intent.getIntExtra("mFrame", 30);
        gop = intent.getIntExtra("mGop", 250);
        frame = intent.getIntExtra("mFrame", 30);

        // Serializable extras come back null when missing, so each enum falls back to a fixed
        // default (HD, hardware H264, FILL).
        videoQuality = (VideoQuality) intent.getSerializableExtra("mVideoQuality");
        if (videoQuality == null) {
            videoQuality = VideoQuality.HD;
        }
        resolutionMode = intent.getIntExtra("mResolutionMode", AlivcEditInputParam.RESOLUTION_720P);

        videoCodec = (VideoCodecs) intent.getSerializableExtra("mVideoCodec");
        if (videoCodec == null) {
            videoCodec = VideoCodecs.H264_HARDWARE;
        }
        crf = intent.getIntExtra("mCrf", 23);

        scaleRate = intent.getFloatExtra("mScaleRate", 1.0f);

        scaleMode = (VideoDisplayMode) intent.getSerializableExtra("mScaleMode");
        if (scaleMode == null) {
            scaleMode = VideoDisplayMode.FILL;
        }
        hasTailAnimation = intent.getBooleanExtra("mHasTailAnimation", false);
        hasDeNoise = intent.getBooleanExtra("mHasDeNoise", false);
        canReplaceMusic = intent.getBooleanExtra("canReplaceMusic", true);
        ArrayList<MediaInfo> mediaInfos = intent.getParcelableArrayListExtra("mediaInfos");
        hasWaterMark = intent.getBooleanExtra("hasWaterMark", false);
        horizontalFlip = intent.getBooleanExtra("horizontalFlip", false);
        isMixRecord = intent.getBooleanExtra("isMixRecord", false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Routed launches carry an ActionBean whose paramBean.params holds the temp bean as
            // JSON; if parsing yields null, the launch is handled like a plain recording.
            Serializable value = bundle.getSerializable("action_key");
            if (value instanceof ActionBean) {
                ActionBean actionBean = (ActionBean) value;
                tempBeanJson = actionBean.paramBean.params;
                publishVideoTempBean = GsonUtils.fromJson(tempBeanJson, PublishVideoTempBean.class);
                if (publishVideoTempBean != null) {
                    //直接发布，隐藏编辑按钮
                    publishType = publishVideoTempBean.publishType;
                    // Each early return below leaves previewUrl null, so afterCreate logs an empty
                    // URL and nothing plays; the return also skips the builder block, but that
                    // block is skipped for publishType 1 anyway.
                    if (publishType == 1) {
                        reviewView.hideEditView();
                        SingleContentBean data = publishVideoTempBean.getSingleContentBean();
                        if (data == null) return;
                        List<SingleContentBean.ContentVideosDTO> videos = data.getContentVideos();
                        if (StrUtils.isEmpty(videos)) return;
                        SingleContentBean.ContentVideosDTO v = videos.get(0);
                        if (v == null) return;
                        previewUrl = v.getPreviewUrl();
                    } else {
                        // Any other publishType treats the bean's local file as the sole clip; a
                        // missing file shows a toast and returns before editInputParam or the
                        // view's source is set.
                        fromDrafts = true;
                        File videoFile = new File(publishVideoTempBean.localVideoPath);
                        if (!videoFile.exists()) {
                            ToastUtils.showShort("视频文件不存在");
                            return;
                        }
                        // Duration in milliseconds from the file itself; this one-item list
                        // starting at time 0 replaces any media infos passed as extras.
                        int videoDurationMS = VideoImageUtil.getLocalVideoDuration(publishVideoTempBean.localVideoPath);
                        MediaInfo info = new MediaInfo();
                        info.filePath = publishVideoTempBean.localVideoPath;
                        info.startTime = 0;
                        info.mimeType = "video";
                        info.duration = videoDurationMS;

                        mediaInfos = new ArrayList<>();
                        mediaInfos.add(info);
                    }
                }
            }
        }
        // The direct-publish path skips this block and builds its parameters later in playVideo,
        // once a local file exists.
        if (publishType != 1) {
            if (mediaInfos != null) {
                this.inputParamBuilder.addMediaInfos(mediaInfos);
            }
            this.editInputParam = this.inputParamBuilder
                    .setFrameRate(frameRate)
                    .setGop(gop)
                    .setVideoQuality(videoQuality)
                    .setResolutionMode(resolutionMode)
                    .setVideoCodec(videoCodec)
                    .setCrf(crf)
                    .setScaleRate(scaleRate)
                    .setScaleMode(scaleMode)
                    .setHasTailAnimation(hasTailAnimation)
                    .setCanReplaceMusic(canReplaceMusic)
                    .setHasWaterMark(hasWaterMark)
                    .setIsMixRecorder(isMixRecord)
                    .setDeNoise(hasDeNoise)
                    .setHorizontalFlip(horizontalFlip)
                    .build();
            // The generated output size is overridden only when both dimensions are given; for
            // example, OutputWidth 720 with no OutputHeight keeps the generated size.
            this.videoParam = editInputParam.generateVideoParam();
            int outputWidth = intent.getIntExtra("OutputWidth", -1);
            int outputHeight = intent.getIntExtra("OutputHeight", -1);
            if (outputWidth != -1 && outputHeight != -1) {
                videoParam.setOutputWidth(outputWidth);
                videoParam.setOutputHeight(outputHeight);
            }
            editInputParam.isHasTailAnimation();
            editInputParam.getDeNoise();
            Uri source;
            // With a draftPath extra, its URI is used as is and nothing is imported; sourcePath is
            // taken from the last media info, so for infos [a.mp4, b.mp4] it becomes b.mp4.
            String draftPath = getIntent().getStringExtra("draftPath");
            if (!StringUtils.isEmpty(draftPath)) {
                source = Uri.parse(draftPath);
                List<MediaInfo> draftInfos = editInputParam.getMediaInfos();
                if (draftInfos != null && !draftInfos.isEmpty() && draftInfos.get(draftInfos.size() - 1) != null) {
                    sourcePath = draftInfos.get(draftInfos.size() - 1).filePath;
                }
            } else {
                // Without a draft path the clips are imported into a new project configuration,
                // which also sets sourcePath; if the import throws, a null source is passed to
                // setParam.
                mediaInfos = editInputParam.getMediaInfos();
                try {
                    String importPath = importMediaClips(mediaInfos);
                    source = Uri.fromFile(new File(importPath));
                } catch (Exception e) {
                    source = null;
                }
            }
            reviewView.setParam(videoParam, source);
        }
    }

    /**
     * Reuses a cached copy named after the URL when one exists, otherwise downloads it; both
     * routes store the path in the temp bean before playing, so a later draft save points at this
     * file.
     */
    private void downloadOrUseLocalVideo() {
        localFinalPath = DownloadUtil.getDownloadCachePath(this, DownloadUtil.getNameFromUrl(this.previewUrl));

        boolean finalPathExist = MyFileUtils.isExist(localFinalPath);
        if (finalPathExist) {
            EditVideoErrorQtTrack.editVideoError("视频已存在", "download_video_exist");

            Logger.t(logTag).e("视频已存在，使用本地finalPath>>" + localFinalPath);
            if (this.publishVideoTempBean != null)
                this.publishVideoTempBean.localVideoPath = localFinalPath;
            playVideo(localFinalPath);
        } else {
            EditVideoErrorQtTrack.editVideoError("视频不存在，去下载", "download_video_not_exist");

            startLoading(false);
            // On success, localFinalPath is played, which relies on the download being written to
            // that same cache path; on failure only the loader is stopped and the event tracked.
            downloadViewModel.downLoadAdData(this, previewUrl, new DownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    stopLoading();
                    Logger.t(logTag).e("下载成功");
                    EditVideoErrorQtTrack.editVideoError("视频下载成功", "download_video_success");
                    if (publishVideoTempBean != null) {
                        publishVideoTempBean.localVideoPath = localFinalPath;
                    }
                    playVideo(localFinalPath);
                }

                @Override
                public void onDownloadFailure() {
                    stopLoading();
                    Logger.t(logTag).e("下载失败");
                    EditVideoErrorQtTrack.editVideoError("视频下载失败", "download_video_error");
                }
            });
        }
    }

    /**
     * Builds edit parameters for one local clip with the same settings as readIntentParams,
     * imports it, and hands the project URI to the view; a missing file stops with a toast.
     */
    private void playVideo(String path) {
        File videoFile = new File(path);
        if (!videoFile.exists()) {
            ToastUtils.showShort("视频文件不存在");
            return;
        }
        EditVideoErrorQtTrack.editVideoError("去播放1", "to_play1");
        int videoDurationMS = VideoImageUtil.getLocalVideoDuration(path);
        MediaInfo info = new MediaInfo();
        info.filePath = path;
        info.startTime = 0;
        info.mimeType = "video";
        info.duration = videoDurationMS;

        ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
        mediaInfos.add(info);
        this.inputParamBuilder.addMediaInfos(mediaInfos);
        this.editInputParam = this.inputParamBuilder
                .setFrameRate(frameRate)
                .setGop(gop)
                .setVideoQuality(videoQuality)
                .setResolutionMode(resolutionMode)
                .setVideoCodec(videoCodec)
                .setCrf(crf)
                .setScaleRate(scaleRate)
                .setScaleMode(scaleMode)
                .setHasTailAnimation(hasTailAnimation)
                .setCanReplaceMusic(canReplaceMusic)
                .setHasWaterMark(hasWaterMark)
                .setIsMixRecorder(isMixRecord)
                .setDeNoise(hasDeNoise)
                .setHorizontalFlip(horizontalFlip)
                .build();
        this.videoParam = editInputParam.generateVideoParam();

        mediaInfos = editInputParam.getMediaInfos();
        // Import or setParam errors are caught and only tracked, so the screen stays open with no
        // preview.
        try {
            String importPath = importMediaClips(mediaInfos);
            Uri source = Uri.fromFile(new File(importPath));
            reviewView.setParam(videoParam, source);
            EditVideoErrorQtTrack.editVideoError("去播放2", "to_play2");
        } catch (Exception e) {
            EditVideoErrorQtTrack.editVideoError("RecordReviewView setParam error", "set_param_error");
        }
    }

    /**
     * Last clip path seen by importMediaClips, or taken from the draft infos; saveCoverFrame and
     * draft saving use it as the video path.
     */
    private String sourcePath;

    /**
     * Used when no cover exists: grabs the sync frame nearest time 0, writes it to a file, and
     * saves the draft with that file as the cover.
     */
    private void saveCoverFrame() {
        if (StringUtils.isEmpty(sourcePath)) {
            ToastUtils.showShort("视频文件不存在");
            return;
        }
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(sourcePath);
        // OPTION_CLOSEST_SYNC returns the keyframe nearest the requested time, which avoids
        // decoding to an exact frame.
        Bitmap bitmap = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC); // 0:00
        try {
            media.release();
        } catch (java.io.IOException ignored) {
        }
        // 保存bitmap到本地
        ImageUtils.SaveFileRunnable printThread = new ImageUtils.SaveFileRunnable(AppContext.getContext(), bitmap, false, new ImageUtils.OnImageResultListener() {
            @Override
            public void onResult(String fileName) {
                saveDraft(sourcePath, fileName);
            }
        });
        // new Handler() binds to the calling thread's Looper; the save runnable runs there after
        // 200 ms, and its callback saves the draft.
        new Handler().postDelayed(printThread, 200);
    }

    @Override
    protected void initData() {

        reviewView.setListener(new RecordReviewView.OnClickEventListener() {
            @Override
            public void onSaveDrafts(AliyunVideoParam mVideoParam, Uri source) {
                // A cover counts as custom only when the editor project has a cover with a
                // non-empty path.
                AliyunEditorProject editorProject = reviewView.getEditor().getEditorProject();
                String cover = "";
                if (editorProject != null && editorProject.getCover() != null && !StringUtils.isEmpty(editorProject.getCover().getPath())) {
                    Logger.t(logTag).d("COVER =" + editorProject.getCover().getPath());
                    cover = editorProject.getCover().getPath();
                }
                // Example: a plain recording with no custom cover produces a frame cover; with a
                // temp bean, saveDraft ignores both arguments and uses the bean's own fields.
                if (publishVideoTempBean == null && TextUtils.isEmpty(cover)) {
                    //非直接发布、非自定义封面，需重新生成封面
                    saveCoverFrame();
                } else {
                    saveDraft(sourcePath, cover);
                }
            }

            @Override
            public void onFinishActivity() {
                finish();
            }

            @Override
            public void onClickBack() {
                // With a temp bean, back closes at once, and the direct-publish mode first removes
                // its downloaded file; a plain recording asks through the view's popup instead.
                if (publishVideoTempBean != null) {
                    if (publishType == 1) {
                        deleteTempFile();
                    }
                    finish();
                } else {
                    reviewView.showPop();
                }
            }

            @Override
            public void onJumpPublish() {
                // Publishes the first media info's file and duration; nothing happens until
                // editInputParam and that info exist.
                if (editInputParam != null && editInputParam.getMediaInfos() != null && editInputParam.getMediaInfos().size() > 0 && editInputParam.getMediaInfos().get(0) != null) {
                    jumpToPublish(editInputParam.getMediaInfos().get(0).filePath, editInputParam.getMediaInfos().get(0).duration, editInputParam.getRatio());
                }
            }

            @Override
            public void onJumpEdit(String path, long time, int i) {
                // The callback's own arguments are ignored; the first media info supplies the path
                // and duration.
                if (editInputParam != null && editInputParam.getMediaInfos() != null && editInputParam.getMediaInfos().size() > 0 && editInputParam.getMediaInfos().get(0) != null) {
                    jumpToEdit(editInputParam.getMediaInfos().get(0).filePath, editInputParam.getMediaInfos().get(0).duration, editInputParam.getRatio());
                }
            }
        });
    }

    private void deleteTempFile() {
        // A file is kept once a draft has been saved, since that draft can point at it; it is also
        // kept when no download path was ever computed.
        if (!draftSaved && !StringUtils.isEmpty(localFinalPath)) {
            File file = new File(localFinalPath);
            if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }

    /**
     * Reuses the incoming temp bean so its fields carry over, or makes one holding only the video
     * path; started with a request code so that a successful publish also closes this screen.
     */
    private void jumpToPublish(String path, int duration, int ratio) {
        MediaInfo info = new MediaInfo();
        info.filePath = path;
        info.startTime = 0;
        info.mimeType = "video";
        info.duration = duration;
        ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
        mediaInfos.add(info);
        PublishVideoTempBean videoTempBean = this.publishVideoTempBean;
        if (videoTempBean == null) {
            videoTempBean = new PublishVideoTempBean();
            videoTempBean.localVideoPath = path;
        }
        videoTempBean.setFromDrafts(fromDrafts);
        ProcessUtils.jumpPublishVideo(this, videoTempBean, publishRequestCode);

    }

    /**
     * Hands encoding settings to EditorActivity under the same extra keys this activity reads;
     * music replacement and watermark are forced off, and the raw temp-bean JSON (null for plain
     * recordings) goes along unchanged.
     */
    private void jumpToEdit(String path, int duration, int ratio) {
        MediaInfo info = new MediaInfo();
        info.filePath = path;
        info.startTime = 0;
        info.mimeType = "video";
        info.duration = duration;
        ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
        mediaInfos.add(info);
        Intent intent = new Intent(this, EditorActivity.class);
        intent.putExtra("mFrame", frame);
        intent.putExtra("mGop", editInputParam.getGop());
        intent.putExtra("mVideoQuality", editInputParam.getVideoQuality());
        intent.putExtra("mResolutionMode", editInputParam.getResolutionMode());
        intent.putExtra("mVideoCodec", editInputParam.getVideoCodec());
        intent.putExtra("canReplaceMusic", false);
        intent.putExtra("hasWaterMark", false);
        intent.putExtra("tempbean", tempBeanJson);
        intent.putParcelableArrayListExtra("mediaInfos", mediaInfos);
        startActivity(intent);
    }

    @Override
    protected void initViewModel() {
        // downloadOrUseLocalVideo calls this view model, so it must be created before afterCreate
        // runs.
        downloadViewModel = getViewModel(DownloadViewModel.class);
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // Every launch that is not a direct publish, or that lacked a preview URL, stops here
        // after the tracking call.
        if (StringUtils.isBlank(previewUrl)) {
            EditVideoErrorQtTrack.editVideoError("下载地址为空", "download_url_empty");
            return;
        }
        downloadOrUseLocalVideo();
    }


    /**
     * Sets the video parameters before adding clips, turns each media info into an SDK clip,
     * writes the project configuration, and returns its path after releasing the importer.
     */
    private String importMediaClips(List<MediaInfo> mediaInfos) {
        //使用AliyunIImport构建生成AliyunEditorProject
        AliyunIImport mImport = AliyunImportCreator.getImportInstance(this);
        mImport.setVideoParam(videoParam);

        for (int index = 0, size = mediaInfos.size(); index < size; index++) {
            MediaInfo info = mediaInfos.get(index);
            // Video clips end at start plus duration, so start 0 with duration 15000 ms ends at
            // 15000; image clips get only a duration; other mime types add no clip.
            if (info.mimeType.startsWith("video")) {
                mImport.addMediaClip(new AliyunVideoClip.Builder().source(info.filePath)
                        .startTime(info.startTime).endTime(info.startTime + info.duration)
                        .duration(info.duration).build());
            } else if (info.mimeType.startsWith("image")) {

                mImport.addMediaClip(new AliyunImageClip.Builder()
                        .source(info.filePath)
                        .duration(info.duration).build());
            }
            // Runs for every info, whatever its mime type, so sourcePath ends up as the last
            // item's path; an empty list adds no clip and leaves sourcePath unchanged.
            sourcePath = info.filePath;
        }
        String path = mImport.generateProjectConfigure();
        mImport.release();
        return path;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    @Override
    protected void onResume() {
        // The instrumentation begin and end calls bracket super.onResume, so its time is measured.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Lifecycle calls are forwarded to the review view, with a null guard because reviewView
        // is assigned only in initView; pausing maps to the view's onStop.
        if (reviewView != null)
            reviewView.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reviewView != null)
            reviewView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reviewView != null)
            reviewView.onDestroy();
    }

    /**
     * Records the current user and the save time in milliseconds as a string; the database write
     * runs on a pool thread, and a non-zero DAO result counts as success.
     */
    private void saveDraft(String path, String cover) {
        long saveTime = System.currentTimeMillis();
        VideoDraftsDao dao = new VideoDraftsDao(BaseApplication.getInstance());
        final VideoDraftsModel draft = new VideoDraftsModel();
        draft.setUserName(SpUtils.getUserName());
        draft.setUserId(SpUtils.getUserId());

        draft.setSaveTime(saveTime + "");
        // With a temp bean, cover, category, path and title come from the bean; a non-zero ids
        // updates that existing draft, while ids 0 leaves the id unset and addOrUpdate receives 0.
        if (publishVideoTempBean != null) {
            draft.setVideoCover(publishVideoTempBean.localCoverPath);
            draft.setSoft(publishVideoTempBean.classifyStr);
            draft.setSavePath(publishVideoTempBean.localVideoPath);
            draft.setTitle(publishVideoTempBean.title);

            int ids = publishVideoTempBean.ids;
            if (ids != 0) {
                draft.setIds(ids);
            }
            ThreadPoolUtils.submit(new Runnable() {
                // The NBS inspect object brackets run() with pre and post hooks for runnable
                // tracing.
                public transient NBSRunnableInspect inspect = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInspect before = this.inspect;
                    if (before != null) {
                        before.preRunMethod();
                    }
                    if (dao.addOrUpdate(draft, ids) != 0) {
                        onSaveSuccess();
                    } else {
                        ToastUtils.showShort("保存失败");
                    }
                    NBSRunnableInspect after = this.inspect;
                    if (after != null) {
                        after.sufRunMethod();
                    }
                }
            });
        } else {
            // Without a bean, a new row is added using the given cover and video path.
            draft.setVideoCover(cover);
            draft.setSavePath(path);
            draft.setSaveTime(saveTime + "");
            ThreadPoolUtils.submit(new Runnable() {
                public transient NBSRunnableInspect inspect = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInspect before = this.inspect;
                    if (before != null) {
                        before.preRunMethod();
                    }
                    if (dao.add(draft) != 0) {
                        onSaveSuccess();
                    } else {
                        ToastUtils.showShort("保存失败");
                    }
                    NBSRunnableInspect after = this.inspect;
                    if (after != null) {
                        after.sufRunMethod();
                    }
                }
            });
        }

    }

    /**
     * Called from the worker thread; postValue is safe off the main thread and tells listeners
     * that a draft was saved before this screen closes with RESULT_OK.
     */
    private void onSaveSuccess() {
        LiveDataBus.getInstance().with("event_save_draft").postValue(true);
        ToastUtils.showShort("保存成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the publish screen closes this one and passes RESULT_OK
        // back to the caller; a cancel leaves the preview open.
        if (requestCode == publishRequestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch event goes to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base class setup falls inside the traced
        // span, which ends after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Instrumentation markers bracket super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the application state monitor before the framework
        // callbacks run.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
