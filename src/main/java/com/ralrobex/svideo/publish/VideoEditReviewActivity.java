/*
 * Shows a looping preview of an edited video and hands it on to the publish screen. The intent's
 * ActionBean carries JSON params, which become publishVideoTempBean; the first content video's
 * preview URL is taken from them. loadPreviewVideo either finds that file in the download cache or
 * downloads it through DownloadViewModel, then playLocalFile starts the AliyunRenderView. The
 * previewReady flag gates the Next button, and localVideoPath is shared by playback, publishing
 * and deletion. The lifecycle callbacks pause, stop, re-prepare and release the player, and a
 * LiveDataBus event records whether a draft was saved, so Back keeps the file in that case.
 */
package com.ralrobex.svideo.publish;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Observer;

import com.aliyun.common.utils.MySystemParams;
import com.aliyun.common.utils.StringUtils;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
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
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.VideoImageUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.download.DownloadListener;
import com.ralrobex.component.download.DownloadViewModel;
import com.ralrobex.entity.custom.video.PublishVideoTempBean;
import com.ralrobex.entity.response.SingleContentBean;
import com.ralrobex.kittools.file.MyFileUtils;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.network.DownloadUtil;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.player.widget.AliyunRenderView;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.svideo.R;
import com.ralrobex.svideo.media.MediaInfo;
import com.ralrobex.svideo.recorder.util.NotchScreenUtil;
import com.ralrobex.umeng.analytics.PublishVideoBasePageQtTrack;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
@Route(path = RouterConstants.PATH_MODULE_EDIT_REVIEW)
public class VideoEditReviewActivity extends BaseActivity {

    /**
     * Static so that the static logPlayError can use it; getTag and every Logger call here use the
     * same tag.
     */
    private static String logTag = "VideoEditReviewActivity";

    public NBSTraceUnit _nbs_trace;

    private int editPublishType;//编辑发稿类型  1：编辑发稿
    /**
     * Filled by parseIntentParams. jumpToPublish creates an empty one when it is still null. Both
     * loadPreviewVideo branches copy localVideoPath into it once the file is known to be present.
     */
    public PublishVideoTempBean publishVideoTempBean;
    /**
     * Only observeDraftSaved writes this, and it only ever writes true, so once set it stays set
     * for the life of this screen.
     */
    private boolean hasSavedDraft;//编辑发布，是否已经保存草稿，如果保存草稿，则不删除编辑的这个视频
    /**
     * Passed as the request code when ProcessUtils.jumpPublishVideo opens the publish screen.
     */
    private static int publishRequestCode = 10001;
    private String paramsJson;

    private AliyunRenderView playerView;
    /**
     * Download cache path derived from previewUrl in loadPreviewVideo. It stays null when there is
     * no preview URL, which keeps Next inert and makes deleteUnsavedVideo do nothing.
     */
    private String localVideoPath;
    private String previewUrl;
    /**
     * Volatile, so a write made in the download callback is seen by the click handler whatever
     * thread the callback runs on. It stays false while the download is pending and after a failed
     * download.
     */
    private volatile boolean previewReady;
    /**
     * Set only after startPlayback calls start(); onResume does nothing to the player until this
     * is true.
     */
    private boolean playbackStarted;
    /**
     * Set in onStop after stop(). It tells onResume to call prepare() again before start(), and
     * onResume clears it.
     */
    private boolean playerStopped;

    @Override
    protected void perCreate() {
        super.perCreate();
        // 竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        MySystemParams.getInstance().init(this);
        // 无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (!NotchScreenUtil.checkNotchScreen(this)) {
            //非"刘海/水滴/挖孔屏"机型，全屏显示
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        //设置屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_video_review;
    }

    @Override
    protected String getTag() {
        return logTag;
    }

    /**
     * The observer is bound to this activity's lifecycle. A false value leaves hasSavedDraft
     * unchanged, so a later false event cannot undo an earlier true one.
     */
    private void observeDraftSaved() {
        LiveDataBus.getInstance().with("event_have_save_draft_for_edit", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean haveSaved) {
                        if (haveSaved){
                            hasSavedDraft = true;
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        observeDraftSaved();
        playerView = findViewById(R.id.mPlayView);
        bindClickListeners();
        // 发送页面埋点
        PublishVideoBasePageQtTrack.publish_video_preview_pageExpore();
    }

    /**
     * 绑定所有视图的点击事件
     */
    private void bindClickListeners() {
        // 返回按钮点击事件
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        // 下一步按钮点击事件
        findViewById(R.id.tv_next).setOnClickListener(clickListener);
    }

    private BaseClickListener clickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            // Only the two views bound in bindClickListeners use this listener, so any other id
            // falls through without action.
            int id = view.getId();
            // 处理返回按钮点击事件
            if (id == R.id.iv_back) {
                // Back acts only when the intent params parsed into a bean; with no bean, a tap
                // neither deletes the file nor finishes the screen.
                if (publishVideoTempBean != null) {
                    // 如果是编辑发稿过来的，删除已保存的视频
                    if (editPublishType == 1) {
                        deleteUnsavedVideo();
                    }
                    // 结束当前Activity
                    finish();
                }
            }
            // 处理下一步按钮点击事件
            else if (id == R.id.tv_next) {
                // Next does nothing until the preview file is fully available.
                if (localVideoPath == null || !previewReady) {
                    return;
                }
                // The duration is read from the file itself and passed on as the MediaInfo
                // duration in jumpToPublish.
                int duration = VideoImageUtil.getLocalVideoDuration(localVideoPath);
                jumpToPublish(localVideoPath, duration);
            }
        }
    };

    /**
     * 解析参数
     */
    private void parseIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("action_key");
            if (serializable instanceof ActionBean) {
                ActionBean actionBean = (ActionBean) serializable;
                // The params string is kept in paramsJson as received, and Gson maps the same
                // string into the temp bean.
                paramsJson = actionBean.paramBean.params;
                publishVideoTempBean = GsonUtils.fromJson(paramsJson, PublishVideoTempBean.class);
                if (publishVideoTempBean != null) {
                    editPublishType = publishVideoTempBean.publishType;

                    SingleContentBean singleContentBean = publishVideoTempBean.getSingleContentBean();
                    // Each early return leaves previewUrl null, so afterCreate skips loading and
                    // Next never becomes active.
                    if (singleContentBean == null) return;
                    List<SingleContentBean.ContentVideosDTO> videosDTOList = singleContentBean.getContentVideos();
                    if (StrUtils.isEmpty(videosDTOList)) return;
                    // Only the first entry of the content video list is used; any further videos
                    // are ignored.
                    SingleContentBean.ContentVideosDTO videosDTO = videosDTOList.get(0);
                    if (videosDTO == null) return;
                    previewUrl = videosDTO.getPreviewUrl();
                }
            }
        }
    }

    /**
     * 加载预览视频
     * 如果之前没下载则进行下载，如果已经下载则直接播放本地文件
     */
    private void loadPreviewVideo() {
        // The file name comes from the URL, so a second visit with the same previewUrl resolves to
        // the same cache path and skips the download.
        localVideoPath = DownloadUtil.getDownloadCachePath(this, DownloadUtil.getNameFromUrl(previewUrl));
        // 如果视频文件已经存在，则直接播放本地文件
        if (MyFileUtils.isExist(localVideoPath)) {
            Logger.t(logTag).e("视频已存在，使用本地finalPath>>" + localVideoPath);
            // Marked ready before playback starts, so Next works even if the player later reports
            // an error.
            previewReady = true;
            if (publishVideoTempBean != null) {
                publishVideoTempBean.localVideoPath = localVideoPath;
            }
            playLocalFile(localVideoPath);
        }
        // 如果视频文件不存在，则先进行下载
        else {
            // A loading indicator covers the download; both callbacks call stopLoading whatever
            // the result.
            startLoading(false);
            // 调用下载方法，并设置下载监听器
            downloadViewModel.downLoadAdData(this, previewUrl, new DownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    stopLoading();
                    Logger.t(logTag).e("下载成功");
                    previewReady = true;
                    if (publishVideoTempBean != null) {
                        publishVideoTempBean.localVideoPath = localVideoPath;
                    }
                    // 下载成功后，播放本地文件
                    ThreadPoolUtils.postToMainDelay(new Runnable() {
                        public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            NBSRunnableInspect preInspect = runnableInspect;
                            if (preInspect != null) {
                                preInspect.preRunMethod();
                            }
                            playLocalFile(localVideoPath);
                            NBSRunnableInspect sufInspect = runnableInspect;
                            if (sufInspect != null) {
                                sufInspect.sufRunMethod();
                            }
                        }
                    }, 150L);
                }

                @Override
                public void onDownloadFailure() {
                    // previewReady stays false and no playback starts, so the screen stays without
                    // video and Next keeps ignoring taps.
                    stopLoading();
                    Logger.t(logTag).e("下载失败");
                }
            });
        }
    }


    /**
     * 播放本地文件
     *
     * @param filePath 文件路径
     */
    private void playLocalFile(String filePath) {
        // 检查文件是否存在，如果存在则开始播放
        if (new File(filePath).exists()) {
            // The file is checked again here because the cached copy may have been removed since
            // the path was computed.
            startPlayback(filePath);
        } else {
            // 如果文件不存在，显示提示
            ToastUtils.showShort("视频文件不存在");
        }
    }

    /**
     * 开始播放
     *
     * @param path 文件路径
     */
    private void startPlayback(String path) {
        Logger.t(logTag).e("开始播放");
        /** 预设视图*/
        // 设置播放视图类型
        playerView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
        // 创建URL数据源
        UrlSource urlSource = new UrlSource();
        // 设置数据源的URI
        urlSource.setUri(path.trim());
        // 将数据源设置到播放视图中
        playerView.setDataSource(urlSource);

        /** 预设播放参数*/
        // 设置是否循环播放
        playerView.setLoop(true);
        // 设置播放视图的缩放模型
        playerView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        // 设置静音模式
        playerView.setMute(false);

        /** 开始播放*/
        // 准备播放
        playerView.prepare();
        // 设置开始渲染监听器
        playerView.setOnRenderingStartListener(() -> {
            // The view is made visible only when the first frame renders, not when start() is
            // called.
            showPlayerView();
        });
        // 设置错误监听器
        playerView.setOnErrorListener((errorInfo) -> {
            logPlayError(errorInfo);
        });
        Logger.t(logTag).e("播放成功");
        playerView.start();
        // Set right after start(); if a callback comes before this point, onResume will not
        // restart the player.
        playbackStarted = true;
    }

    private void showPlayerView() {
        ViewUtils.setVisible(playerView, View.VISIBLE);
    }

    private static void logPlayError(ErrorInfo errorInfo) {
        Logger.t(logTag).e("播放失败：" + errorInfo.getMsg());
    }


    @Override
    protected void initData() {
        // Only reads the intent here. The download and playback begin later, in afterCreate, which
        // reads the previewUrl set by this call.
        parseIntentParams();
    }

    /**
     * 删除未保存视频
     */
    private void deleteUnsavedVideo() {
        // The file is kept once a draft has been saved. An empty path, such as when no preview URL
        // was given, deletes nothing.
        if (!hasSavedDraft && !StringUtils.isEmpty(localVideoPath)) {
            File file = new File(localVideoPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private void jumpToPublish(String localVideoPath, int targetDuration) {
        /** 组装编辑完成的视频资源列表 */
        // 创建媒体信息列表
        ArrayList<MediaInfo> publishVideoList = new ArrayList<>();
        // 创建一个新的MediaInfo对象
        MediaInfo mediaInfo = new MediaInfo();
        // 设置文件路径
        mediaInfo.filePath = localVideoPath;
        // 设置开始时间为0
        mediaInfo.startTime = 0L;
        // 设置媒体类型为视频
        mediaInfo.mimeType = "video";
        // 设置时长
        mediaInfo.duration = targetDuration;
        // 将MediaInfo对象添加到列表中
        publishVideoList.add(mediaInfo);

        // If the intent gave no bean, a new one is created that holds only the local path. An
        // existing bean already received the path in loadPreviewVideo.
        if (publishVideoTempBean == null) {
            publishVideoTempBean = new PublishVideoTempBean();
            publishVideoTempBean.localVideoPath = localVideoPath;
        }
        // Tells the publish screen that this bean did not come from drafts, even when it was
        // parsed from the intent.
        publishVideoTempBean.setFromDrafts(false);
        ProcessUtils.jumpPublishVideo(VideoEditReviewActivity.this, publishVideoTempBean, publishRequestCode);
    }


    @Override
    protected void initViewModel() {
        // loadPreviewVideo uses this view model, so it must be set before afterCreate triggers a
        // download.
        downloadViewModel = getViewModel(DownloadViewModel.class);
    }


    /**
     * 在创建之后的操作
     */
    @Override
    protected void afterCreate() {
        super.afterCreate();
        // A blank preview URL leaves the screen without playback, and Next stays inert because
        // localVideoPath stays null.
        if (StringUtils.isBlank(previewUrl)) {
            return;
        }
        loadPreviewVideo();
    }

    /**
     * 获取状态栏的样式
     *
     * @return 状态栏样式枚举值
     */
    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    /**
     * The player is stopped here and paused in onPause; onResume prepares it again if needed and
     * starts it. It is released only in onDestroy, after super.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        if (playerView != null) {
            // Example: pressing Home runs onPause, then onStop, which stops the player and sets
            // playerStopped. On return, onResume prepares the player again and starts it.
            playerView.stop();
            playerStopped = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerView != null) {
            // Pause without stop, as when the screen is only partly covered, leaves playerStopped
            // false, so onResume only calls start().
            playerView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            // Release runs after super.onDestroy and is the last call made on the player.
            playerView.release();
        }
    }

    private DownloadViewModel downloadViewModel;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch event goes to NBSGestureInstrument first; the return value comes only from
        // the normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Nothing is resumed while the download is still pending, because playbackStarted is false
        // until startPlayback runs.
        if (playerView != null && playbackStarted) {
            if (playerStopped) {
                playerStopped = false;
                playerView.prepare();
            }
            playerView.start();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

}
