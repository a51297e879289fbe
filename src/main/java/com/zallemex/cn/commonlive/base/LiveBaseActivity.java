/*
 * Base activity for live-room screens that owns the live player view, an optional VR player
 * layered on it, audio focus handling, network-change watching and, for one screen tag, an upload
 * and download speed sampler. Lifecycle callbacks drive the shared state: onCreate and onResume
 * request audio focus, onStart starts the network watchdog, onPause and onStop pause and stop the
 * player, and onDestroy releases the player, focus, watchdog, sampler and VR resources. Which
 * extras run is chosen by comparing getTag() against fixed screen names. The init methods send
 * server requests for a LiveModel, and each callback writes its result back into the model's room
 * or pushes it to the room's display object.
 */
package com.zallemex.cn.commonlive.base;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.render.AliyunVRConfigBundle;
import com.aliyun.render.constant.AliyunVRMode;
import com.aliyun.roompaas.base.AppContext;
import com.aliyun.roompaas.base.util.CollectionUtil;
import com.aliyun.vr.AliVRPlayer;
import com.aliyun.vr.AliVRPlayerFactory;
import com.aliyun.vr.VRSensorAngleChangeListener;
import com.aliyun.vr.VRTouchAngleChangeListener;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.zallemex.cn.commonlive.LiveModel;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.play.AliLivePlayerView;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.LiveRoomPullManager;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.utils.CommonUtil;
import com.ralrobex.common.utils.ITrafficSpeedListener;
import com.ralrobex.common.utils.NetSpeedUtil;
import com.ralrobex.common.utils.NetWatchdogUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.TrafficSpeedMeasurer;
import com.ralrobex.component.ui.pop.PopUpsUtils;
import com.ralrobex.entity.custom.comp.PopUpsBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.GetPullAddressBean;
import com.ralrobex.entity.custom.room.InteractiveComponentBean;
import com.ralrobex.entity.custom.room.RoomDataBean;
import com.ralrobex.entity.custom.room.VoteBean;
import com.ralrobex.entity.response.LianmaiPeopleInformation;
import com.ralrobex.entity.response.WatermarkBean;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.share.helper.ShareManager;
import com.ralrobex.svideo.common.utils.PermissionUtils;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must set aliyunRenderView, for example through
 * initLiveRoomPullActivityAliyunRenderView, before calling initPlayerListener, prepare or
 * initVrAliyunVRPlayer, since those use it without a null check. The class is its own audio-focus
 * listener and network-change listener.
 */
public abstract class LiveBaseActivity extends BaseActivity implements AudioManager.OnAudioFocusChangeListener, NetWatchdogUtils.NetChangeListener {

    /**
     * 阿里直播 播放器
     */
    public AliLivePlayerView aliyunRenderView;
    /**
     * Created only by initVrAliyunVRPlayer; the lifecycle methods check it for null, and onDestroy
     * releases its resources and clears it.
     */
    public AliVRPlayer mAliyunVRPlayer;

    /**
     * 网络判断工具
     */
    private NetWatchdogUtils mNetWatchdogUtils;

    /**
     * 直播结束
     */
    private final int CODE_LIVE_ENDED = 1602;

    /**
     * Every live screen built on this class uses a full-screen style with light status-bar
     * content.
     */
    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {

        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    /**
     * 获取焦点
     */
    private AudioManager audioManager;
    /**
     * Guards the three focus flags below, which are written both from request() and from the focus
     * callbacks.
     */
    final Object focusLock = new Object();
    /**
     * On the API 26 path, focus callbacks are registered with this handler, so they arrive on the
     * main thread; messages sent to it are only logged.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Logger.t(getTag()).e("handleMessage:" + msg.what);
        }
    };
    /**
     * Set when the system defers the focus grant, so that a later AUDIOFOCUS_GAIN unmutes the
     * player.
     */
    boolean playbackDelayed = false;
    /**
     * Records whether the latest request was granted immediately; nothing in this class reads it
     * back.
     */
    boolean playbackNowAuthorized = false;
    /**
     * Set on a transient loss so the matching gain unmutes; a permanent loss clears it, so a later
     * gain leaves the player muted.
     */
    boolean resumeOnFocusGain = false;


    /**
     * Logs in to the shared chat room, keeps the screen on while the activity is visible and
     * checks the camera permission group. The speed measurer is created and started here only for
     * the anchor screen, and onResume, onPause and onDestroy repeat the same tag check before they
     * touch it.
     */
    @Override
    protected void perCreate() {
        super.perCreate();
        LiveBaseChatRoom.getInstance().onLogin();
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        PermissionUtils.checkPermissionsGroup(this, PermissionUtils.PERMISSION_CAMERA);
        if (getTag().equals("AnchorRoomActivity")) {
            mTrafficSpeedMeasurer = new TrafficSpeedMeasurer(TrafficSpeedMeasurer.TrafficType.ALL);
            mTrafficSpeedMeasurer.startMeasuring();
        }

    }

    /**
     * The watchdog is created once per activity instance. Later onStart calls after a stop reuse
     * it, and only onDestroy stops it and clears it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mNetWatchdogUtils == null) {
            mNetWatchdogUtils = new NetWatchdogUtils(this);
            mNetWatchdogUtils.setNetChangeListener(LiveBaseActivity.this);
            mNetWatchdogUtils.startWatch();
        }

    }

    /**
     * Audio focus is requested before super.onCreate. If focus is granted at once, playbackNow
     * only unmutes when the player view already exists, so a grant at this point may change
     * nothing. On API 26 and above the request uses AudioFocusRequest; below that it uses the
     * stream-based call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getTag().equals("LiveNewsActivity") || getTag().equals("LiveRoomPullActivity")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioListener();
            } else {
                audioListenerD26();
            }
        }

        super.onCreate(savedInstanceState);

    }

    /**
     * Empty hook; subclasses load their own data.
     */
    @Override
    protected void initData() {

    }

    /**
     * On API 26 and above, the two player screens ask for focus again on every resume, reusing the
     * request built in onCreate; below API 26, focus is requested only once. The anchor screen
     * reattaches its speed listener here, and onPause removes it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getTag().equals("LiveNewsActivity") || getTag().equals("LiveRoomPullActivity")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                request();
            }
        }

        if (getTag().equals("AnchorRoomActivity")) {
            //设置网速返回监听
            mTrafficSpeedMeasurer.registerListener(mStreamSpeedListener);
        }
        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.onResume();
        }
    }

    /**
     * The player is paused here, not stopped; the VR player is paused last.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (aliyunRenderView != null) {
            aliyunRenderView.pause();
        }
        if (getTag().equals("AnchorRoomActivity")) {
            mTrafficSpeedMeasurer.removeListener();
        }
        super.onPause();
        if (sensorManagerOrientationOld != null) {
            sensorManagerOrientationOld.unregisterListener(listenerOrientationOld);
        }
        if (mAliyunVRPlayer != null) {
            //VRPlayer->暂停
            mAliyunVRPlayer.onPause();
        }
    }

    /**
     * Stops the player before super.onStop; the player is fully released only in onDestroy.
     */
    @Override
    public void onStop() {
        if (aliyunRenderView != null) {
            aliyunRenderView.stop();
        }
        super.onStop();

        if (sensorManagerOrientationOld != null) {
            sensorManagerOrientationOld.unregisterListener(listenerOrientationOld);
        }
    }

    /**
     * Resources are released in this order: share manager, the live player (stop, then release),
     * base teardown, audio focus, the watchdog with its listener cleared, the anchor speed
     * measurer, and finally the VR player. Clearing fields to null makes a second releasePlayer
     * call do nothing.
     */
    @Override
    protected void onDestroy() {
        ShareManager.getInstance().release();
        Logger.e("LiveBaseActivity:" + "onDestroy");
        releasePlayer();
        super.onDestroy();
        playComplete();
        if (mNetWatchdogUtils != null) {
            mNetWatchdogUtils.stopWatch();
            mNetWatchdogUtils.setNetChangeListener(null);
            mNetWatchdogUtils.onDestroy();
            mNetWatchdogUtils = null;
        }
        if (getTag().equals("AnchorRoomActivity")) {
            mTrafficSpeedMeasurer.stopMeasuring();
        }
        if (mAliyunVRPlayer != null) {
            //VRPlayer->释放所有的资源
            mAliyunVRPlayer.releaseResources();
            mAliyunVRPlayer = null;
        }

    }

    /**
     * Built once in audioListener and reused by every request() call; it stays null below API 26
     * and on other screens, where request() is never reached.
     */
    private AudioFocusRequest focusRequest;
    private AudioAttributes playbackAttributes;

    /**
     * Pre-API-26 path: asks for permanent music-stream focus with this activity as the listener,
     * and unmutes only on an immediate grant; this path has no delayed state.
     */
    private void audioListenerD26() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int res = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            playbackNow();
        }
    }

    /**
     * Describes music content with a game usage and requests permanent focus. It accepts a delayed
     * grant, with callbacks delivered through the main-thread handler.
     */
    private void audioListener() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        playbackAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
        focusRequest =
                new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(playbackAttributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(this, handler)
                        .build();
        request();
    }

    /**
     * Maps the three possible results onto the flags. FAILED leaves playback unauthorized, GRANTED
     * unmutes at once, and DELAYED marks the request so that onAudioFocusChange unmutes when
     * AUDIOFOCUS_GAIN arrives. playbackNow is called while focusLock is held.
     */
    private void request() {
        int res = audioManager.requestAudioFocus(focusRequest);
        synchronized (focusLock) {
            if (res == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                playbackNowAuthorized = false;
            } else if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                playbackNowAuthorized = true;
                playbackNow();
            } else if (res == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                playbackDelayed = true;
                playbackNowAuthorized = false;
            }
        }
    }

    /**
     * Focus changes only mute or unmute the live player; the stream itself keeps playing. Example:
     * AUDIOFOCUS_LOSS_TRANSIENT mutes the player and sets resumeOnFocusGain, then the next
     * AUDIOFOCUS_GAIN clears the flag and unmutes. A permanent AUDIOFOCUS_LOSS mutes and clears
     * both flags, so a later gain does not unmute.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        Logger.t(getTag()).e("onAudioFocusChange:" + focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // The flags are reset under the lock, but playbackNow runs after the lock is
                // released.
                if (playbackDelayed || resumeOnFocusGain) {
                    synchronized (focusLock) {
                        playbackDelayed = false;
                        resumeOnFocusGain = false;
                    }
                    playbackNow();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                synchronized (focusLock) {
                    resumeOnFocusGain = false;
                    playbackDelayed = false;
                }
                pausePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                synchronized (focusLock) {
                    resumeOnFocusGain = true;
                    playbackDelayed = false;
                }
                pausePlayback();
                break;
            // A ducking request is only logged; the volume stays as it is.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                playDependsYourDear();
                break;
        }
    }

    private void playDependsYourDear() {
        Logger.t(getTag()).e("playDependsYourDear:");
    }

    /**
     * Focus gain is expressed as unmuting; nothing happens if the player view has not been created
     * yet.
     */
    private void playbackNow() {
        Logger.t(getTag()).e("playbackNow:");
        if (aliyunRenderView != null) {
            aliyunRenderView.setMute(false);
        }
    }

    private void pausePlayback() {
        Logger.t(getTag()).e("pausePlayback:");
        if (aliyunRenderView != null) {
            aliyunRenderView.setMute(true);
        }
    }

    /**
     * Called only from onDestroy. It gives up focus with this activity as the listener, and only
     * when one of the two request paths has set audioManager.
     */
    private void playComplete() {
        Logger.t(getTag()).e("playComplete:");
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    /**
     * 设置周围罗盘图标
     */
    private float mTouch, mSensor, currentDegree;

    /**
     * 周围环境罗盘旋转的角度
     */
    private SensorManager sensorManagerOrientationOld;
    private SensorEventListener listenerOrientationOld;

    /**
     * 主播端->测试流畅度
     */
    private TrafficSpeedMeasurer mTrafficSpeedMeasurer;

    /**
     * Flipped by the speed check in mStreamSpeedListener; nothing else in this class reads it.
     */
    private boolean hasShowBadNetwork;

    /**
     * Speed callback for the anchor screen, switched to the UI thread. Both raw speeds are divided
     * by 1024.0, so 51200 becomes 50.0. If a network is available, it starts a bandwidth sampling
     * window and sends one request; when that request completes, it stops sampling and posts a
     * value to the "live_network_now" bus. Without a network it posts the converted download speed
     * directly.
     */
    private ITrafficSpeedListener mStreamSpeedListener = (uploadSpeed, downloadSpeed) -> runOnUiThread(() -> {

        Log.d("测试网速",
                "上行速度: " + CommonUtil.parseSpeed(uploadSpeed, SHOW_SPEED_IN_BITS) +
                        "\n" +
                        "下行速度: " + CommonUtil.parseSpeed(downloadSpeed, SHOW_SPEED_IN_BITS));

        // Locks on the class object, so the lock is shared by every instance of this activity.
        synchronized (LiveBaseActivity.class) {
        double download = downloadSpeed / 1024.0;
        double upStream = uploadSpeed / 1024.0;

            if (NetSpeedUtil.isNetworkAvailable(AppContext.getContext())){

                // Sampling brackets the request below so that its traffic is measured; onComplete
                // stops it.
                NetSpeedUtil.startSampling();

                // The response body is ignored; the request only produces traffic for the sampler.
                CommonNetUtils.getInstance().getNetwork(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object bean) {
                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        NetSpeedUtil.stopSampling();

                        Log.d("测试网速 采样区间",
                                "上行速度: " + NetSpeedUtil.getCurrentBandwidthQuality() +
                                        "\n" +
                                        "下行速度: " + NetSpeedUtil.getDownloadKBitsPerSecond());

                        // When the sampler rates the connection as UNKNOWN, the converted upload
                        // speed is posted instead of the sampled download rate. Example: with
                        // quality UNKNOWN and uploadSpeed 51200, the value 50.0 is posted.
                        LiveDataBus.getInstance().with("live_network_now")
                                .postValue(NetSpeedUtil.getCurrentBandwidthQuality().equals(ConnectionQuality.UNKNOWN.toString()) ? upStream : NetSpeedUtil.getDownloadKBitsPerSecond());


                        // The same chosen value is checked against fixed bounds. A value from 0 to
                        // 100 with the flag clear sets hasShowBadNetwork; otherwise, any value up
                        // to 1500 clears it. Example: 50 with the flag clear sets it, 800 clears
                        // it, and 2000 leaves it unchanged.
                        if ((NetSpeedUtil.getCurrentBandwidthQuality().equals(ConnectionQuality.UNKNOWN.toString()) ? upStream : NetSpeedUtil.getDownloadKBitsPerSecond()) >= 0 &&
                                (NetSpeedUtil.getCurrentBandwidthQuality().equals(ConnectionQuality.UNKNOWN.toString()) ? upStream : NetSpeedUtil.getDownloadKBitsPerSecond()) <= 100
                                && !hasShowBadNetwork) {
                            hasShowBadNetwork = true;
                        } else if ((NetSpeedUtil.getCurrentBandwidthQuality().equals(ConnectionQuality.UNKNOWN.toString()) ? upStream : NetSpeedUtil.getDownloadKBitsPerSecond()) <= 1500) {
                            hasShowBadNetwork = false;
                        }

                        if ((NetSpeedUtil.getCurrentBandwidthQuality().equals(ConnectionQuality.UNKNOWN.toString()) ? upStream : NetSpeedUtil.getDownloadKBitsPerSecond()) >= 100 &&
                                !NetSpeedUtil.getCurrentBandwidthQuality().equals(ConnectionQuality.UNKNOWN.toString())) {
                            NetSpeedUtil.getDownloadKBitsPerSecond();
                        }

                    }
                });

            }else {
                // No network: the converted download speed is posted without sampling.
                LiveDataBus.getInstance().with("live_network_now").postValue(download);
            }

        }
    });


    /**
     * Builds the player view once; calling this again while the view exists does nothing. The view
     * is prepared only when the pull manager holds a room whose status is "running" and a
     * non-empty URL, and the manager's landscape value picks the scale mode. Otherwise the view
     * exists with no source set.
     */
    public void initLiveRoomPullActivityAliyunRenderView() {
        if (aliyunRenderView == null) {
            aliyunRenderView = new AliLivePlayerView(this);
            aliyunRenderView.setSuspension(false);
            aliyunRenderView.setSurfaceType(AliLivePlayerView.SurfaceType.SURFACE_VIEW);
            //横屏竖屏直播
            if (LiveRoomPullManager.getInstance().getGetOneLiveRoomListInforBean() != null &&
                    StringUtils.isEqual("running",
                            LiveRoomPullManager.getInstance().getGetOneLiveRoomListInforBean().getStatus())
                    && !TextUtils.isEmpty(LiveRoomPullManager.getInstance().getGetOneLiveRoomListInforBean().getTplId() + "")
                    && !TextUtils.isEmpty(LiveRoomPullManager.getInstance().getUrl())) {
                prepare(LiveRoomPullManager.getInstance().getUrl(),
                        LiveRoomPullManager.getInstance().getLandscape());
                initPlayerRetry();
            }
        }
    }

    /**
     * 初始化播放器的监听
     */
    public void initPlayerListener(LiveModel liveModel) {
        // Each player callback is forwarded to an overridable method along with the model, so
        // subclasses override those methods instead of registering listeners again.
        aliyunRenderView.setOnStateChangedListener(state -> {
            Logger.t(getTag()).d("setOnStateChangedListener: i" + state);
            setOnStateChangedListener(state, liveModel);
        });
        aliyunRenderView.setOnErrorListener(errorInfo -> {
            setOnErrorListener(errorInfo, liveModel);
        });
        aliyunRenderView.setOnVideoSizeChangedListener((width, height) -> {
            setOnVideoSizeChangedListener(width, height, liveModel);
        });
        aliyunRenderView.setOnSeiDataListener((i, bytes) -> {
            setOnSeiDataListener(i, bytes, liveModel);
        });
    }

    /**
     * Empty by default; subclasses handle SEI payloads here.
     */
    public void setOnSeiDataListener(int i, byte[] bytes, LiveModel liveModel) {
    }

    public void setOnVideoSizeChangedListener(int width, int height,
                                              LiveModel liveModel) {
        Logger.t(getTag()).e("视频的宽高 width==" + width + "height" + height);
    }

    /**
     * Logs the error, then shows the message chosen by errorInfoJudgment; a subclass that
     * overrides this loses that message unless it calls super.
     */
    public void setOnErrorListener(ErrorInfo errorInfo, LiveModel liveModel) {
        Logger.t(getTag()).d("setOnErrorListener: errorInfo" + errorInfo.getMsg() + errorInfo.getCode());
        errorInfoJudgment(errorInfo);
    }

    public void setOnStateChangedListener(int state, LiveModel liveModel) {
        Logger.t(getTag()).d("当前直播 状态 " + state);
    }

    /**
     * A landscape value of 2 fills the view with aspect cropping; any other value, such as 1, fits
     * the whole frame inside the view. The source is set with setDataSourceWithoutStart and then
     * prepared; this method itself starts nothing.
     */
    public void prepare(String get_pull_address, int landscape) {
        if (landscape == 2) {
            aliyunRenderView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        } else {
            //直播竖屏播放
            aliyunRenderView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        }
        aliyunRenderView.setDataSourceWithoutStart(get_pull_address);
        aliyunRenderView.prepare();
    }

    /**
     * Stops, releases and clears the view; once the field is null, further calls do nothing.
     */
    public void releasePlayer() {
        if (aliyunRenderView != null) {
            aliyunRenderView.stop();
            aliyunRenderView.release();
            aliyunRenderView = null;
        }
    }

    /**
     * Picks this page's pop-up from the room bean. If one is returned, the dialog is shown 500 ms
     * later on the calling thread's looper, so this must be called from a thread that has a
     * looper, such as the main thread.
     */
    public void handlerPopUps(GetLiveRoomListInforBean getOneLiveRoomListInforBean) {
        PopUpsBean easterEggsBean =
                PopUpsUtils.handlerPopUps(getOneLiveRoomListInforBean.isHasPopUp(),
                        getOneLiveRoomListInforBean.getPopUps(),
                        "popup_page");
        if (easterEggsBean != null) {
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showEasterEggsDialog(easterEggsBean);
                }
            }, 500);
        }
    }

    /**
     * A trace with true is recorded when the dialog opens, and one with false when its jump action
     * is tapped; closing records nothing.
     */
    private void showEasterEggsDialog(PopUpsBean easterEggsBean) {
        PopUpsUtils.showEasterEggsDialog(this, easterEggsBean,
                "popup_page", new EasterEggsDialog.DialogClickListener() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onJump() {
                        PopUpsUtils.easterEggsDialogJump(easterEggsBean);
                        BuryingUtils.eggsBeanQtTrace(easterEggsBean, false, "直播详情页");
                    }
                });
        BuryingUtils.eggsBeanQtTrace(easterEggsBean, true, "直播详情页");
    }

    /**
     * The last touch action seen by this activity, for example 0 for MotionEvent.ACTION_DOWN and 1
     * for ACTION_UP.
     */
    public int motionEvent = 0;
    public long prepareTime = 0;

    /**
     * Touches consumed by child views never reach here, so motionEvent reflects only touches no
     * child handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        motionEvent = event.getAction();

        Logger.t("接口回调回来屏幕状态").e("onTouchEvent =》数据状态->" + motionEvent);

        return super.onTouchEvent(event);
    }

    /**
     * 初始化直播，进入新闻直播
     */
    public void initLiveStreamFirst(LiveModel liveModel) {
        // Only rooms not marked "end" and with at least one vlive entry fetch viewer data; the
        // result is stored on the model's room for later reads.
        if (!"end".equals(liveModel.getLiveRoom().getStatus()) && !CommonUtil.isEmpty(liveModel.getLiveRoom().getVlive())) {

            LiveNetUtils.getInstance().queryVLiveGetDataAboutTheNumberOfPeople(liveModel.getLiveRoom().getId() + "",
                    new BaseObserver<RoomDataBean>() {
                        @Override
                        protected void onSuccess(RoomDataBean result) {
                            liveModel.getLiveRoom().setRoomData(result);
                        }

                        @Override
                        protected void dealSpecialCode(int code, String msg) {
                        }
                    });
        }

    }

    /**
     * 初始化直播详情，设置的数据
     */
    public void initLiveStream(LiveModel liveModel) {
        // Same precondition as initLiveStreamFirst. The pull request uses the first vlive entry,
        // which the non-empty check guarantees exists.
        if (!"end".equals(liveModel.getLiveRoom().getStatus()) && !CommonUtil.isEmpty(liveModel.getLiveRoom().getVlive())) {
            LiveNetUtils.getInstance().sendQueryVLivePullStream(liveModel.getLiveRoom().getTplId() + "",
                    liveModel.getLiveRoom().getVlive().get(0).getVliveId() + "", liveModel.getLiveRoom().getId() + "",
                    liveModel.getLiveRoom().getCreator().getUserId(),
                    new BaseObserver<GetPullAddressBean>() {
                        @Override
                        protected void onSuccess(GetPullAddressBean result) {
                            // An address with no transcode entries is dropped, so any earlier
                            // address stays in place.
                            if (CollectionUtil.isNotEmpty(result.getTransCode())) {
                                liveModel.getLiveRoom().setGetPullAddressBean(result);
                            }
                        }

                        @Override
                        protected void _onError(String exceptionMsg) {
                        }

                        @Override
                        protected void dealSpecialCode(int code, String message) {
                            // Code 1602 marks the room as ended, and the message below is still
                            // shown: as a dialog for the general-error code, and as a toast for
                            // any other code.
                            if (code == CODE_LIVE_ENDED) {
                                liveModel.getLiveRoom().setStatus("end");
                            }

                            if (code == ContentBean.CODE_GENERAL_ERROR) {
                                showGlobalGeneralDialog(message);

                            } else {
                                ToastUtils.showShort(message);
                            }
                        }
                    });

            // Viewer data is fetched alongside the pull address; the two requests are independent
            // and may complete in either order.
            LiveNetUtils.getInstance().queryVLiveGetDataAboutTheNumberOfPeople(liveModel.getLiveRoom().getId() + "",
                    new BaseObserver<RoomDataBean>() {
                        @Override
                        protected void onSuccess(RoomDataBean result) {
                            liveModel.getLiveRoom().setRoomData(result);
                        }

                        @Override
                        protected void dealSpecialCode(int code, String msg) {
                        }
                    });
        }
    }

    /**
     * 成功获取直播详情后去获取的内容
     */
    public void initSuccessActivityInformation(LiveModel liveModel, int landscape, boolean isFullScreen) {
        // Follow-up requests after room details load. When the base room info is "running", it
        // loads vote components and the barrage state. Co-host info is requested in every case.
        // When the live room is "running" with vlive entries, it also loads the status flag and
        // the watermark.
        if (liveModel.getLiveBase() != null && liveModel.getLiveBase().getRoomInforBean() != null
                && "running".equals(liveModel.getLiveBase().getRoomInforBean().getStatus())) {
            // 获取互动组件列表
            LiveNetUtils.getInstance().userQueryInteractiveComponents(liveModel.getAnchorUser().getCreatorId(),
                    new BaseObserver<List<InteractiveComponentBean>>() {
                        @Override
                        protected void onSuccess(List<InteractiveComponentBean> list) {
                            // Each component of type "vote" triggers its own poll request, so two
                            // vote components give two requests and two layout initialisations.
                            if (CollectionUtil.isNotEmpty(list)) {
                                int size = list.size();
                                for (int i = 0; i < size; i++) {
                                    if ("vote".equals(list.get(i).getType())) {
                                        // A copy of the loop index, because the anonymous callback
                                        // can capture only effectively final locals; it selects
                                        // the component whose style URL is applied to the poll.
                                        int finalI = i;
                                        LiveNetUtils.getInstance().getUserVotePoll(
                                                liveModel.getLiveBase().getRoomInforBean().getId(),
                                                new BaseObserver<VoteBean>() {
                                                    @Override
                                                    protected void onSuccess(VoteBean voteBean) {
                                                        if (voteBean != null) {
                                                            voteBean.setStyleUrl(list.get(finalI)
                                                                    .getStyleUrl());
                                                            liveModel.getLiveBase().initInteractivePollLayout(voteBean);
                                                        }

                                                    }

                                                    @Override
                                                    protected void dealSpecialCode(int code, String msg) {
                                                    }
                                                });
                                    }
                                }
                            }
                        }

                        @Override
                        protected void dealSpecialCode(int code, String message) {
                        }
                    });

            // Only a logged-in user in a room with barrage enabled asks the server for the mute
            // state; otherwise the display simply mirrors the room's stored flag.
            if (checkLogin() && liveModel.getLiveRoom() != null && liveModel.getLiveRoom().getMlive().isBarrageEnable()) {
                LiveNetUtils.getInstance().userisMte(liveModel.getLiveRoom().getMlive().getMliveId() + "",
                        new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(Object object) {
                                // The response is read as a Boolean mute state, and barrage is set
                                // to the opposite value in both the room and the display.
                                Boolean isMte = (Boolean) object;
                                liveModel.getLiveRoom().getMlive().setBarrageEnable(!isMte);
                                liveModel.getLiveBase().getRoomCollecViewDisplay()
                                        .topChangeBarrageEnable(!isMte);
                            }

                            @Override
                            protected void dealSpecialCode(int code, String message) {
                                // Any special server code falls back to barrage enabled.
                                liveModel.getLiveRoom().getMlive().setBarrageEnable(true);
                                liveModel.getLiveBase().getRoomCollecViewDisplay()
                                        .topChangeBarrageEnable(true);
                            }
                        });
            } else if (liveModel.getLiveRoom() != null) {
                liveModel.getLiveBase().getRoomCollecViewDisplay()
                        .topChangeBarrageEnable(liveModel.getLiveRoom().getMlive().isBarrageEnable());

            }
        }
        initLianMaiPersonalInformation(liveModel);
        if (liveModel.getLiveRoom() != null && "running".equals(liveModel.getLiveRoom().getStatus())) {
            if (CollectionUtil.isNotEmpty(liveModel.getLiveRoom().getVlive())) {
                LiveNetUtils.getInstance().sendGetBatchAttentionStatusRequest(
                        liveModel.getLiveRoom().getCreator().getCreatorId() + "",
                        new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(Object object) {
                                // Converts the untyped response to JSON and back into a list of
                                // maps. Only the first entry's "status" is read, and "1" sets the
                                // room's status flag true. Example: [{"status":"1"}] gives true,
                                // and "0" gives false.
                                ArrayList<Map<String, Object>> list =
                                        GsonUtils.fromJson(GsonUtils.objectToJson(object),
                                                ArrayList.class);
                                if (CollectionUtil.isNotEmpty(list)) {
                                    boolean isSuccess =
                                            StringUtils.isEqual("1",
                                                    list.get(0).get("status").toString());
                                    liveModel.getLiveRoom().setStatusFlag(isSuccess);
                                }

                            }

                            @Override
                            protected void dealSpecialCode(int code, String msg) {
                            }
                        });
                // A cached watermark is applied straight away; VR rooms always pass orientation 2
                // instead of the caller's landscape value.
                WatermarkBean watermarkBean =
                        liveModel.getLiveBase().getRoomInforBean().getWatermarkBean();
                if (watermarkBean != null) {
                    if (liveModel.getLiveBase().getRoomInforBean().isVr()) {
                        liveModel.getLiveBase().getRoomCollecViewDisplay()
                                .setIvCornerSignChange(liveModel.getLiveBase().getRoomInforBean().getWatermarkBean(),
                                        2, isFullScreen);
                    } else {
                        liveModel.getLiveBase().getRoomCollecViewDisplay()
                                .setIvCornerSignChange(liveModel.getLiveBase().getRoomInforBean().getWatermarkBean(),
                                        landscape, isFullScreen);
                    }
                } else {
                    // Without a cached watermark, only template 5 or VR rooms request one. The
                    // request uses the first vlive entry's stream manager id, with orientation 2
                    // for VR rooms or otherwise the first play URL's landscape value.
                    if (liveModel.getLiveRoom().getTplId() == 5 || liveModel.getLiveRoom().isVr()) {
                        LiveNetUtils.getInstance().getWatermark(
                                liveModel.getLiveRoom().getVlive().get(0).getLiveStreamManagerId(),
                                liveModel.getLiveRoom().isVr() ? 2 :
                                        liveModel.getLiveRoom().getVlive().get(0).getPlayUrl().get(0).getLandscape(),
                                new BaseObserver<WatermarkBean>() {
                                    @Override
                                    protected void onSuccess(WatermarkBean result) {
                                        // A null result leaves the room without a watermark.
                                        if (result == null) {
                                            return;
                                        }
                                        // Cached on the room info so that later calls take the
                                        // cached branch above.
                                        liveModel.getLiveBase().getRoomInforBean()
                                                .setWatermarkBean(result);
                                        if (liveModel.getLiveBase().getRoomInforBean().isVr()) {
                                            liveModel.getLiveBase().getRoomCollecViewDisplay()
                                                    .setIvCornerSignChange(result, 2, isFullScreen);
                                        } else {
                                            liveModel.getLiveBase().getRoomCollecViewDisplay()
                                                    .setIvCornerSignChange(result, landscape, isFullScreen);
                                        }
                                    }

                                    @Override
                                    protected void dealSpecialCode(int code, String message) {
                                    }
                                });
                    }
                }
            }
        }

    }

    /**
     * 初始化连麦人的信息
     */
    public void initLianMaiPersonalInformation(LiveModel liveModel) {
        // Only template 1 rooms look up the co-host, using the first vlive id.
        if (liveModel != null && liveModel.getLiveRoom() != null && liveModel.getLiveRoom().getTplId() == 1) {
            LiveNetUtils.getInstance().otherSideGetLianmaiAvatar(liveModel.getLiveRoom().getVlive().get(0).getVliveId() + "",
                    new BaseObserver<LianmaiPeopleInformation>() {
                        @Override
                        protected void onSuccess(LianmaiPeopleInformation result) {
                            // An empty caller id leaves the display unchanged.
                            if (!TextUtils.isEmpty(result.getCallerUserId())) {
                                liveModel.getLiveBase().getRoomCollecViewDisplay()
                                        .initLianMaiPersonalInformation(true, result.getCallerUserId());
                            }
                        }

                        @Override
                        protected void dealSpecialCode(int code, String msg) {
                        }
                    });
        }
    }

    /**
     * 网络在4G情况下提示不要用流量播放视频，只提示一次，再次使用4G流量播放也不在提示
     */
    @Override
    public void onWifiTo4G() {
        // The stored flag works as a one-shot: the first switch to mobile data shows the tip and
        // clears the flag, and later switches stay silent until something sets it again.
        if (SpUtils.getNoUseWifiForLive()) {
            ToastUtils.showLong(ResUtils.getString(R.string.alivc_player_tip_use_mobile_net));
            SpUtils.saveNoUseWifiForLive(false);
        }
    }

    @Override
    public void on4GToWifi() {

    }

    @Override
    public void onNetUnConnected() {

    }

    @Override
    public void onReNetConnected(boolean isReconnect) {

    }

    /**
     * Both timeouts receive 10 * 1000 = 10000 with 3 as the second argument, and hardware decoding
     * is turned on; nothing happens if the view has not been created.
     */
    private void initPlayerRetry() {
        if (aliyunRenderView != null) {
            aliyunRenderView.setLoadingTimeout(10 * 1000, 3);
            aliyunRenderView.setStartTimeout(10 * 1000, 3);
            aliyunRenderView.enableHardwareDecoder(true);
        }
    }

    /**
     * 判断错误状态，提示用户错误状态
     */
    public void errorInfoJudgment(ErrorInfo errorInfo) {
        // Groups player error codes into three user messages: stream interrupted, network problem,
        // or live ended. Codes not listed show nothing.
        switch (errorInfo.getCode()) {
            case ERROR_UNKNOWN_ERROR://播放器内部错误
            case ERROR_NETWORK_HTTP_5XX://播放url错误
            case ERROR_NETWORK_HTTP_RANGE://播放url错误
            case ERROR_GENERAL_EIO://文件宣读
            case ERROR_UNKNOWN://出现未知错误
            case ERROR_INERNAL_EXIT:  //播放器内部异常抛出
                ToastUtils.showShort("直播中断，请稍后再试");
                break;
            case ERROR_LOADING_TIMEOUT://网络加载超时
            case ERROR_NETWORK_UNKNOWN://网络异常
            case ERROR_NETWORK_CONNECT_TIMEOUT://请求超时
                ToastUtils.showShort("网络异常，请检查网络连接后重试");
                break;

            case ERROR_CODEC_UNKNOWN://播放器内部异常
            case ERROR_DEMUXER_OPENURL://播放url错误
            case ERROR_DEMUXER_NO_VALID_STREAM://播放url错误
            case ERROR_DEMUXER_OPENSTREAM://播放url错误
            case ERROR_DATASOURCE_EMPTYURL://播放url为空
            case ERROR_DECODE_VIDEO://解码视频帧出错
            case ERROR_DECODE_AUDIO://解码音频帧出错
            case ERROR_NETWORK_UNSUPPORTED://播放的url网络错误
            case ERROR_NETWORK_RESOLVE://域名解析失败
            case ERROR_NETWORK_HTTP_403:
            case ERROR_NETWORK_HTTP_404://请求文件不存在
            case ERROR_NETWORK_HTTP_4XX://请求不合法
            case ERROR_NETWORK_HTTP_400://请求不合法
            case ERROR_CODEC_VIDEO_NOT_SUPPORT://视频不支持的格式
            case ERROR_CODEC_AUDIO_NOT_SUPPORT://音频不支持的格式
            case ERROR_GENERAL_UNKNOWN:
            case ERROR_GENERAL_EPERM:
            case ERROR_GENERAL_ENOENT:

                ToastUtils.showShort("直播已结束");

                break;

        }
    }

    /**
     * Uses the same grouping as errorInfoJudgment but returns a code: "2" for interruption and "3"
     * for network problems. Everything else returns "1", including any unlisted code through
     * default.
     */
    public String errorInfoJudgmentType(ErrorInfo errorInfo) {
        switch (errorInfo.getCode()) {
            case ERROR_UNKNOWN_ERROR://播放器内部错误
            case ERROR_NETWORK_HTTP_5XX://播放url错误
            case ERROR_NETWORK_HTTP_RANGE://播放url错误
            case ERROR_GENERAL_EIO://文件宣读
            case ERROR_UNKNOWN://出现未知错误
            case ERROR_INERNAL_EXIT:  //播放器内部异常抛出
                return "2";
            case ERROR_LOADING_TIMEOUT://网络加载超时
            case ERROR_NETWORK_UNKNOWN://网络异常
            case ERROR_NETWORK_CONNECT_TIMEOUT://请求超时
                return "3";

            case ERROR_CODEC_UNKNOWN://播放器内部异常
            case ERROR_DEMUXER_OPENURL://播放url错误
            case ERROR_DEMUXER_NO_VALID_STREAM://播放url错误
            case ERROR_DEMUXER_OPENSTREAM://播放url错误
            case ERROR_DATASOURCE_EMPTYURL://播放url为空
            case ERROR_DECODE_VIDEO://解码视频帧出错
            case ERROR_DECODE_AUDIO://解码音频帧出错
            case ERROR_NETWORK_UNSUPPORTED://播放的url网络错误
            case ERROR_NETWORK_RESOLVE://域名解析失败
            case ERROR_NETWORK_HTTP_403:
            case ERROR_NETWORK_HTTP_404://请求文件不存在
            case ERROR_NETWORK_HTTP_4XX://请求不合法
            case ERROR_NETWORK_HTTP_400://请求不合法
            case ERROR_CODEC_VIDEO_NOT_SUPPORT://视频不支持的格式
            case ERROR_CODEC_AUDIO_NOT_SUPPORT://音频不支持的格式
            case ERROR_GENERAL_UNKNOWN:
            case ERROR_GENERAL_EPERM:
            case ERROR_GENERAL_ENOENT:
            default:
                return "1";

        }
    }

    /**
     * Runs only when the pull manager reports a VR room, and needs aliyunRenderView to exist
     * already. All children of the player view are replaced by a new GLSurfaceView at index 0, and
     * the VR player is configured with the manager's URL. Listeners are attached before init,
     * which binds the VR player to the view's underlying player. Touches on the surface are
     * forwarded to the VR player.
     */
    public void initVrAliyunVRPlayer(LiveModel liveModel) {
        if (LiveRoomPullManager.getInstance().isVR()) {
            //创建渲染View，建议使用GLSurfaceView
            GLSurfaceView surfaceView = new GLSurfaceView(this);
            //将渲染View关联到播放器
            aliyunRenderView.removeAllViews();
            aliyunRenderView.addView(surfaceView, 0);

            //准备VR
            String uri = LiveRoomPullManager.getInstance().getUrl();
            AliyunVRConfigBundle bundle = AliyunVRConfigBundle.newInstance()
                    .setUri(uri);

            mAliyunVRPlayer = AliVRPlayerFactory.createAliVRPlayer(this).setConfig(bundle).setGlSurfaceView(surfaceView);

            //初始化VR监听
            initVRLister(liveModel);

            //VRPlayer初始化
            mAliyunVRPlayer.init(aliyunRenderView.getAliPlayer());

            surfaceView.setOnTouchListener((v, event) -> mAliyunVRPlayer.handleTouchEvent(event));
        }


    }

    /**
     * 初始化VR监听
     */
    public void initVRLister(LiveModel liveModel) {
        // Both callbacks store their angle and redraw the compass, so each redraw uses the latest
        // touch and sensor angles together.
        ImageView imageView = liveModel.getLiveBase().getRoomCollecViewDisplay().getSouthCampass();

        //设置罗盘监听
        mAliyunVRPlayer.setSensorAngleChangeListener(new VRSensorAngleChangeListener() {
            @Override
            public void onSensorAngleChanged(int i) {
                mSensor = i;
                initSetVrListerData(imageView);
            }
        });

        //监听触摸手势
        mAliyunVRPlayer.setTouchAngleChangeListener(new VRTouchAngleChangeListener() {
            @Override
            public void onTouchAngleChanged(int i) {
                mTouch = i;
                initSetVrListerData(imageView);
            }
        });
    }

    /**
     * In touch mode only the touch angle counts, shifted up by 360 when negative, so -30 becomes
     * 330. In other modes the touch and sensor angles are added without wrapping, so 40 + 300 =
     * 340.
     */
    public void initSetVrListerData(ImageView imageView) {
        if (mAliyunVRPlayer.getStatusHelper().getAliyunVRInteractiveMode() == AliyunVRMode.TOUCH) {
            if (mTouch < 0) {
                imageViewRotate(mTouch + 360, imageView);
            } else {
                imageViewRotate(mTouch, imageView);
            }
        } else {
            imageViewRotate(mTouch + mSensor, imageView);
        }
    }

    /**
     * Animates around the image centre, from the last requested angle to the new one.
     * currentDegree is updated even while the image is hidden, so the next visible animation
     * starts from the latest angle. Example: a hidden call to 180 followed by a visible call to
     * 200 animates from 180 to 200.
     */
    public void imageViewRotate(float degree, ImageView imageView) {
        // 创建旋转动画（从当前的角度旋转到degree）
        RotateAnimation animation = new RotateAnimation(currentDegree,
                degree,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 动画结束后，将imageView停留在结束位置
        animation.setFillAfter(true);
        currentDegree = degree;
        // 可见时启动动画
        if (imageView.getVisibility() == View.VISIBLE) imageView.startAnimation(animation);
    }

    /**
     * Passed to CommonUtil.parseSpeed for the speed log lines in mStreamSpeedListener.
     */
    private static final boolean SHOW_SPEED_IN_BITS = false;

}
