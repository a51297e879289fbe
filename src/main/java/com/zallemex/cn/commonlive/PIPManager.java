/*
 * Shows the current live stream in a floating picture-in-picture window over the app. A single
 * lazily created instance owns a FloatView overlay and an AliLivePlayerView built from
 * LiveRoomPullManager's current url and template id. startFloatWindow builds a fresh player,
 * attaches it to the overlay and adds the overlay to the window. stopFloatWindow reverses those
 * steps and releases the player; it runs from the close button or when the player reports state 7.
 * mIsShowing gates every method that opens, closes or plays, and tapping the window relaunches the
 * activity class set with setActClass.
 */
package com.zallemex.cn.commonlive;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.aliyun.player.IPlayer;
import com.zallemex.cn.commonlive.play.AliLivePlayerView;
import com.zallemex.cn.commonlive.widget.FloatView;
import com.ralrobex.common.LiveRoomPullManager;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.utils.DisplayUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;

public class PIPManager {
    /**
     * Created by getInstance with double-checked locking; the constructor builds the float view,
     * so it exists from the first call.
     */
    private static PIPManager instance;
    /**
     * 正在播的直播流 ＝位置
     */
    private int mPlayingPosition = -1;

    private AliLivePlayerView mVideoView;
    private FloatView mFloatView;

    private boolean mIsShowing;//是否开启画中画

    /**
     * Sizes the overlay to the full screen width and height and wires its close, join and body
     * taps; setActClass must be called before a join or body tap, since both read
     * mActClass.getName().
     */
    public void initFloatView() {
        mFloatView = new FloatView(
                BaseApplication.getInstance(),
                (DisplayUtils.INSTANCE.getScreenWidth(BaseApplication.getInstance())),
                (DisplayUtils.INSTANCE.getScreenHeight(BaseApplication.getInstance())));
        mFloatView.setOnClickCloseListener(v -> stopFloatWindow());
        //去观看 点击
        mFloatView.setOnClickJoinListener(new FloatView.OnClickJoinListener() {
            @Override
            public void onClick(View v) {
                // Launching from the application context rather than an activity requires
                // FLAG_ACTIVITY_NEW_TASK, so the flag set below is needed for startActivity to
                // succeed.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName(BaseApplication.getInstance().getPackageName(),mActClass.getName()));
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.getInstance().startActivity(intent);
            }
        });
        mFloatView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName(BaseApplication.getInstance().getPackageName(),mActClass.getName()));
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.getInstance().startActivity(intent);
            }
        });
    }

    public static PIPManager getInstance() {
        if (instance == null) {
            synchronized (PIPManager.class) {
                if (instance == null) {
                    instance = new PIPManager();
                }
            }
        }
        return instance;
    }

    private PIPManager() {
        initFloatView();
    }


    /**
     * 开启画中画
     */
    public void startFloatWindow() {
        // An open window keeps its player; a new one is built only when none is showing.
        if (mIsShowing) return;
        //获取按下我的直播间或者 点击画中当时所在页面的直播信息
        initAliyunRenderView();
        // onDestroy nulls the float view, so a window opened after it gets a new one here.
        if (mFloatView == null) {
            initFloatView();
        }
        if (mVideoView != null) {
            // A view can have only one parent, so the new player is detached first; inserting it
            // at index 0 draws it beneath the overlay's other children.
            UiUtils.removeViewFormParent(mVideoView);
            mVideoView.start();
            mFloatView.addView(mVideoView, 0);
            mFloatView.initIvCloseBtn();
            mFloatView.addToWindow();
            mIsShowing = true;
        }
    }

    /**
     * 关闭画中画
     */
    public void stopFloatWindow() {
        if (!mIsShowing) return;
        mFloatView.removeFromWindow();
        UiUtils.removeViewFormParent(mVideoView);
        mIsShowing = false;
        // mVideoView is null afterwards; the next startFloatWindow builds a new player.
        releasePlayer();
    }


    /**
     * 设置正在播放的视频源携带的 position 信息（成果逻辑可根据项目要求调整）
     */
    public void setPlayingPosition(int position) {
        mPlayingPosition = position;
    }

    /**
     * 获取正在播放的视频源携带的 position 信息（成果逻辑可根据项目要求调整）
     */
    public int getPlayingPosition() {
        return mPlayingPosition;
    }

    public void pause() {
        // pause and resume act only on an existing player while no floating window is showing;
        // while the window is up they return without touching playback.
        if (mIsShowing || mVideoView == null) return;
        mVideoView.pause();
    }

    public void resume() {
        if (mIsShowing || mVideoView == null) return;
        mVideoView.start();
    }

    public boolean isStartFloatWindow() {
        return mIsShowing;
    }

    public void setFloatViewVisible() {
        if (!mIsShowing) return;
        mVideoView.start();
        mFloatView.setVisibility(View.VISIBLE);
    }

    public void setActClass(Class actClass) {
        mActClass = actClass;
    }

    public Class getActClass() {
        return mActClass;
    }

    private Class mActClass;

    /**
     * 初始阿里云播放
     */
    public void initAliyunRenderView() {
        // Stops and releases any previous player first, so each call leaves a single live player.
        releasePlayer();
        mVideoView = new AliLivePlayerView(BaseApplication.getInstance());
        /**直播流小窗左上角关闭按钮显示隐藏**/
        mVideoView.setSuspension(true);
        mVideoView.setSurfaceType(AliLivePlayerView.SurfaceType.SURFACE_VIEW);
        mVideoView.setDataSourceWithoutStart(LiveRoomPullManager.getInstance().getUrl());
        // Template ids "1" and "4" use aspect fill; any other value, null included, uses aspect
        // fit.
        if ("1".equals(LiveRoomPullManager.getInstance().getTplId())
                || "4".equals(LiveRoomPullManager.getInstance().getTplId())) {
            mVideoView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        } else {
            mVideoView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        }
        mVideoView.prepare();
        mVideoView.setBackgroundResource(R.drawable.shape_float_window_background);
        /**播放视频流重连机制,直播时间10s**/
        initPlayerRetry();
    }

    /**
     * 播放视频流重连机制
     */
    private void initPlayerRetry() {
        if (mVideoView != null) {
//        对于 loading 等待超时，单位毫秒: （默认10000 毫秒）和重试次数: （默认3 次），具体逻辑时，loading 总时长为 10000*3=30s；
            mVideoView.setLoadingTimeout(10000, 3);
            mVideoView.setStartTimeout(10000, 3);
            mVideoView.enableHardwareDecoder(true);

            // State 7 shows a toast and closes the window, which also releases this player.
            mVideoView.setOnStateChangedListener(newState -> {
                if (newState == 7) {
                    ToastUtils.showShort("悬浮窗直播已结束");
                    stopFloatWindow();
                }
            });
        }
    }

    /**
     * 释放阿里云播放视频器
     */
    public void releasePlayer() {
        // Does nothing when no player exists, so a second call has no effect.
        if (mVideoView != null) {
            mVideoView.stop();
            mVideoView.release();
            mVideoView = null;
        }
    }


    /**
     * Drops the float view and clears the showing flag without releasing the player; a later
     * startFloatWindow rebuilds the overlay.
     */
    public void onDestroy() {
        if (mFloatView != null) {
            mFloatView.onDestroy();
            mFloatView = null;
        }
        mIsShowing = false;
    }
}
