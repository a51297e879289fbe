/*
 * Base screen for live and news rooms that keeps the display on, logs the chat room in before
 * creation, watches network changes, and ties an AliLivePlayerView and an AliVRPlayer to the
 * activity lifecycle. The players pause on pause, the view stops on stop, and both are released on
 * destroy. initLiveMultipleAndNewsActivityAliyunRenderView reads the current room from the
 * LiveMultipleAndNewsManager singleton and picks which URL to prepare, then applies timeout and
 * decoder settings through initPlayerRetry. The error methods sort player error codes into the
 * same three groups, either to show a toast or to return a category string. Room pop-ups are shown
 * 500 ms after handlerPopUps finds one.
 */
package com.zallemex.cn.commonlive.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.vr.AliVRPlayer;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.play.AliLivePlayerView;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.LiveMultipleAndNewsManager;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.utils.NetWatchdogUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.component.ui.pop.PopUpsUtils;
import com.ralrobex.entity.custom.comp.PopUpsBean;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.share.helper.ShareManager;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

public abstract class LiveNewsBaseActivity extends BaseActivity implements NetWatchdogUtils.NetChangeListener {
    /**
     * Created once in onStart and torn down in onDestroy, so it keeps watching while the activity
     * is stopped.
     */
    private NetWatchdogUtils mNetUtils;
    /**
     * Stays null until initLiveMultipleAndNewsActivityAliyunRenderView runs; releasePlayer sets it
     * back to null, which lets a later init call build a fresh view.
     */
    public AliLivePlayerView aliyunRenderView;
    public AliVRPlayer mAliyunVRPlayer;

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    @Override
    protected void perCreate() {
        super.perCreate();
        // The chat room login runs in perCreate, ahead of the rest of creation.
        LiveBaseChatRoom.getInstance().onLogin();
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while a stream plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check keeps a second onStart, after the activity returns from the background,
        // from creating and registering another watcher.
        if (mNetUtils == null) {
            mNetUtils = new NetWatchdogUtils(this);
            mNetUtils.setNetChangeListener(this);
            mNetUtils.startWatch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (aliyunRenderView != null) {
            aliyunRenderView.pause();
        }
        super.onPause();
        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.onPause();
        }
    }

    @Override
    public void onStop() {
        // The view is stopped before super.onStop, so playback ends while the activity is still in
        // its stopping state.
        if (aliyunRenderView != null) {
            aliyunRenderView.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ShareManager.getInstance().release();
        Logger.e("LiveBaseActivity:onDestroy");
        // The render view is released before super.onDestroy; the network watcher and VR player
        // are cleaned up after it.
        releasePlayer();
        super.onDestroy();
        if (mNetUtils != null) {
            mNetUtils.stopWatch();
            mNetUtils.setNetChangeListener(null);
            mNetUtils.onDestroy();
            mNetUtils = null;
        }
        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.releaseResources();
            mAliyunVRPlayer = null;
        }
    }

    /**
     * Only acts when no view exists yet. If the room is neither an ended template-6 room nor a
     * running room with a URL, the view is created but nothing is prepared.
     */
    public void initLiveMultipleAndNewsActivityAliyunRenderView() {
        if (aliyunRenderView == null) {
            aliyunRenderView = new AliLivePlayerView(this);
            aliyunRenderView.setSuspension(false);
            aliyunRenderView.setSurfaceType(AliLivePlayerView.SurfaceType.SURFACE_VIEW);
            // Example: a room with tplId 6 and status "end" takes this branch, so the back URL is
            // prepared with looping on.
            if (LiveMultipleAndNewsManager.getInstance().getGetOneLiveRoomListInforBean() != null
                    && !TextUtils.isEmpty(LiveMultipleAndNewsManager.getInstance().getGetOneLiveRoomListInforBean().getTplId() + "")
                    && LiveMultipleAndNewsManager.getInstance().getGetOneLiveRoomListInforBean().getTplId() == 6
                    && StringUtils.isEqual("end", LiveMultipleAndNewsManager.getInstance().getGetOneLiveRoomListInforBean().getStatus())) {
                aliyunRenderView.setLoop(true);
                prepare(LiveMultipleAndNewsManager.getInstance().getBackUrl(),
                        LiveMultipleAndNewsManager.getInstance().getLandscape());
                initPlayerRetry();
            } else {
                // A running room is prepared from the live URL, but only when that URL is
                // non-empty.
                if (LiveMultipleAndNewsManager.getInstance().getGetOneLiveRoomListInforBean() != null
                        && StringUtils.isEqual("running", LiveMultipleAndNewsManager.getInstance().getGetOneLiveRoomListInforBean().getStatus())
                        && !TextUtils.isEmpty(LiveMultipleAndNewsManager.getInstance().getGetOneLiveRoomListInforBean().getTplId() + "")
                        && !TextUtils.isEmpty(LiveMultipleAndNewsManager.getInstance().getUrl())) {
                    prepare(LiveMultipleAndNewsManager.getInstance().getUrl(),
                            LiveMultipleAndNewsManager.getInstance().getLandscape());
                    initPlayerRetry();
                }
            }
        }
    }

    /**
     * Needs aliyunRenderView to be non-null. A scaleType of 2 fills and crops the view, and any
     * other value fits the whole frame. The source is set without starting, then prepared.
     */
    public void prepare(String url, int scaleType) {
        if (scaleType == 2) {
            aliyunRenderView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        } else {
            aliyunRenderView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        }
        aliyunRenderView.setDataSourceWithoutStart(url);
        aliyunRenderView.prepare();
    }

    /**
     * Stop comes before release, and the field is nulled so later null checks in onPause and
     * onStop skip the released view.
     */
    public void releasePlayer() {
        if (aliyunRenderView != null) {
            aliyunRenderView.stop();
            aliyunRenderView.release();
            aliyunRenderView = null;
        }
    }

    /**
     * PopUpsUtils decides whether the room has a pop-up to show under the "popup_page" key; a null
     * result means nothing is scheduled.
     */
    public void handlerPopUps(GetLiveRoomListInforBean mBean) {
        PopUpsBean popUpsBean = PopUpsUtils.handlerPopUps(mBean.isHasPopUp(),
                mBean.getPopUps(), "popup_page");
        if (popUpsBean != null) {
            // Posts to the calling thread's looper with a 500 ms delay before the dialog is shown.
            new Handler(Looper.myLooper()).postDelayed(new java.lang.Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    if (nbsHandler != null) {
                        nbsHandler.preRunMethod();
                    }
                    showEasterEggsDialog(popUpsBean);
                    if (nbsHandler != null) {
                        nbsHandler.sufRunMethod();
                    }
                }
            }, 500);
        }
    }

    /**
     * The trace is sent with true right after the dialog is shown, and with false when the user
     * takes the jump action; closing sends nothing.
     */
    private void showEasterEggsDialog(PopUpsBean bean) {
        PopUpsUtils.showEasterEggsDialog(this, bean, "popup_page", new EasterEggsDialog.DialogClickListener() {
            @Override
            public void onJump() {
                PopUpsUtils.easterEggsDialogJump(bean);
                BuryingUtils.eggsBeanQtTrace(bean, false, "直播详情页");
            }

            @Override
            public void onClose() {
            }
        });
        BuryingUtils.eggsBeanQtTrace(bean, true, "直播详情页");
    }

    @Override
    public void onReNetConnected(boolean isReconnected) {

    }

    @Override
    public void onNetUnConnected() {

    }

    @Override
    public void onWifiTo4G() {
        // The toast appears only while the saved flag is set, and the flag is then cleared, so it
        // shows once until something sets the flag again.
        if (SpUtils.getNoUseWifiForLive()) {
            ToastUtils.showLong(ResUtils.getString(R.string.alivc_player_tip_use_mobile_net));
            SpUtils.saveNoUseWifiForLive(false);
        }
    }

    @Override
    public void on4GToWifi() {

    }

    /**
     * 初始化直播重试
     */
    private void initPlayerRetry() {
        if (aliyunRenderView != null) {
            // Both timeouts are 10 * 1000 = 10000 ms, and the same second argument of 3 goes to
            // each.
            aliyunRenderView.setLoadingTimeout(10 * 1000, 3);
            aliyunRenderView.setStartTimeout(10 * 1000, 3);
            aliyunRenderView.enableHardwareDecoder(true);
        }
    }

    /**
     * The three groups are interruption, network problem and live ended. A code that is not listed
     * shows no toast.
     */
    public void errorInfoJudgment(ErrorInfo errorInfo) {
        switch (errorInfo.getCode()) {
            case ERROR_UNKNOWN_ERROR:
            case ERROR_NETWORK_HTTP_5XX: //HTTP服务器错误。
            case ERROR_NETWORK_HTTP_RANGE:
            case ERROR_GENERAL_EIO: //Player I/O错误。
            case ERROR_UNKNOWN:
            case ERROR_INERNAL_EXIT: //内部错误
                ToastUtils.showShort("直播中断，请稍后再试");
                break;
            case ERROR_LOADING_TIMEOUT:
            case ERROR_NETWORK_UNKNOWN: //未知网络错误。
            case ERROR_NETWORK_CONNECT_TIMEOUT: //连接超时。
                ToastUtils.showShort("网络异常，请检查网络连接后重试");
                break;
            case ERROR_CODEC_UNKNOWN:
            case ERROR_DEMUXER_OPENURL: //打开url出错。
            case ERROR_DEMUXER_NO_VALID_STREAM: //no valid stream。
            case ERROR_DEMUXER_OPENSTREAM: //打开流出错。
            case ERROR_DATASOURCE_EMPTYURL: //播放地址为空。
            case ERROR_DECODE_VIDEO: //视频解码错误。
            case ERROR_DECODE_AUDIO: //音频解码错误。
            case ERROR_NETWORK_UNSUPPORTED: //不支持该协议。
            case ERROR_NETWORK_RESOLVE: //域名解析错误。
            case ERROR_NETWORK_HTTP_403: //HTTP403错误
            case ERROR_NETWORK_HTTP_404: //HTTP404错误
            case ERROR_NETWORK_HTTP_4XX: //HTTP4XX错误
            case ERROR_NETWORK_HTTP_400: //HTTP400错误
            case ERROR_CODEC_VIDEO_NOT_SUPPORT:
            case ERROR_CODEC_AUDIO_NOT_SUPPORT:
            case ERROR_GENERAL_UNKNOWN: //未知内部错误。
            case ERROR_GENERAL_EPERM:
            case ERROR_GENERAL_ENOENT: {
                ToastUtils.showShort("直播已结束");
            }
            break;
        }
    }


    /**
     * Uses the same grouping as errorInfoJudgment: "2" for interruption and "3" for network codes.
     * "1" is returned for the ended group and, through the final return, for any unlisted code.
     */
    public String errorInfoJudgmentType(ErrorInfo errorInfo) {
        switch (errorInfo.getCode()) {
            case ERROR_UNKNOWN_ERROR:
                return "2";
            case ERROR_NETWORK_HTTP_5XX: //HTTP服务器错误。
                return "2";
            case ERROR_NETWORK_HTTP_RANGE:
                return "2";
            case ERROR_GENERAL_EIO: //Player I/O错误。
                return "2";
            case ERROR_UNKNOWN:
                return "2";
            case ERROR_INERNAL_EXIT: //内部错误
                return "2";
            case ERROR_LOADING_TIMEOUT:
                return "3";
            case ERROR_NETWORK_UNKNOWN: //未知网络错误。
                return "3";
            case ERROR_NETWORK_CONNECT_TIMEOUT: //连接超时。
                return "3";
            case ERROR_CODEC_UNKNOWN:
            case ERROR_DEMUXER_OPENURL: //打开url出错。
            case ERROR_DEMUXER_NO_VALID_STREAM: //no valid stream。
            case ERROR_DEMUXER_OPENSTREAM: //打开流出错。
            case ERROR_DATASOURCE_EMPTYURL: //播放地址为空。
            case ERROR_DECODE_VIDEO: //视频解码错误。
            case ERROR_DECODE_AUDIO: //音频解码错误。
            case ERROR_NETWORK_UNSUPPORTED: //不支持该协议。
            case ERROR_NETWORK_RESOLVE: //域名解析错误。
            case ERROR_NETWORK_HTTP_403: //HTTP403错误
            case ERROR_NETWORK_HTTP_404: //HTTP404错误
            case ERROR_NETWORK_HTTP_4XX: //HTTP4XX错误
            case ERROR_NETWORK_HTTP_400: //HTTP400错误
            case ERROR_CODEC_VIDEO_NOT_SUPPORT:
            case ERROR_CODEC_AUDIO_NOT_SUPPORT:
            case ERROR_GENERAL_UNKNOWN: //未知内部错误。
            case ERROR_GENERAL_EPERM:
            case ERROR_GENERAL_ENOENT: {
                return "1";
            }
        }
        return "1";
    }
}
