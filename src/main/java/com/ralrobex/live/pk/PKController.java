/*
 * Keeps the host's push and PK state and places the video views, but the code here drives no
 * streaming engine itself. The local preview and the opponent's view are SurfaceViews, each put at
 * index 0 of a frame layout the caller supplies. Push and PK results are posted to the main
 * looper, so the listener hears them on the UI thread. startPushAysnc succeeds whenever a push url
 * is set, and startPK succeeds only if setPKOtherInfo gave a non-empty pull url first. release
 * calls stopPK before dropping the listener. The camera, watermark, mix and pause values are
 * stored flags only.
 */
package com.ralrobex.live.pk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alivc.live.player.annotations.AlivcLivePlayError;
import com.ralrobex.live.pk.listener.InteractLivePushPullListener;

/**
 * 主播推流 + PK(连麦)控制器：本地预览、推流、拉对方的流、混流切换。
 * 推流/拉流设备本身不在此工程中，这里只维护状态并按设备的回调时序通知监听者。
 */
public class PKController {
    private static final String TAG = "PKController";

    private final Activity mActivity;
    /**
     * Every asynchronous result goes through this main-looper handler, so listener callbacks run
     * on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private InteractLivePushPullListener mListener;

    private FrameLayout mOwnerFrameLayout;
    private FrameLayout mOtherFrameLayout;
    private SurfaceView mPreviewView;
    private SurfaceView mOtherView;

    private String mOwnerPushUrl;
    private String mOwnerRoomId;
    private String mOwnerUserId;
    private String mOtherUserId;
    private String mOtherLiveId;
    private String mOtherPullUrl;
    private String mWaterMark;

    private boolean mIsFrontCamera = true;
    private boolean mIsPushing;
    private boolean mIsPaused;
    private boolean mIsPKing;
    private boolean mMixTranscoding;

    public PKController(Activity activity) {
        this.mActivity = activity;
    }

    /** 开始本地预览 */
    public void startPreview(FrameLayout frameLayout) {
        // A null layout leaves everything as it was, including any earlier mOwnerFrameLayout.
        if (frameLayout == null) {
            return;
        }
        mOwnerFrameLayout = frameLayout;
        // One SurfaceView is reused across calls. It is detached from any earlier parent first,
        // because a View can have only one parent and addView would throw otherwise.
        if (mPreviewView == null) {
            mPreviewView = new SurfaceView(mActivity);
        }
        if (mPreviewView.getParent() != null) {
            ((ViewGroup) mPreviewView.getParent()).removeView(mPreviewView);
        }
        // Index 0 puts the preview beneath any overlay children that are already in the layout.
        frameLayout.addView(mPreviewView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 切换前后摄像头 */
    public void switchCamera() {
        mIsFrontCamera = !mIsFrontCamera;
    }

    public boolean isFrontCamera() {
        return mIsFrontCamera;
    }

    public void setmOwnerPushUrl(String pushUrl) {
        this.mOwnerPushUrl = pushUrl;
    }

    public String getmOwnerPushUrl() {
        return mOwnerPushUrl;
    }

    public void setmOwnerRoomId(String roomId) {
        this.mOwnerRoomId = roomId;
    }

    public void setmOwnerUserId(String userId) {
        this.mOwnerUserId = userId;
    }

    /** 异步开始推流，使用已设置的推流地址 */
    public void startPushAysnc() {
        startPushAysnc(mOwnerPushUrl);
    }

    /** 异步开始推流 */
    public void startPushAysnc(String pushUrl) {
        // The url is stored before posting, and the runnable reads the field. If the url is set
        // again before the runnable runs, the newer value is the one checked.
        mOwnerPushUrl = pushUrl;
        mHandler.post(() -> {
            // A null or empty url reports onPushError and leaves mIsPushing as it was.
            if (TextUtils.isEmpty(mOwnerPushUrl)) {
                Log.e(TAG, "startPushAysnc: push url is empty");
                if (mListener != null) mListener.onPushError();
                return;
            }
            mIsPushing = true;
            if (mListener != null) mListener.onPushSuccess();
        });
    }

    public boolean isPushing() {
        return mIsPushing;
    }

    /** 添加贴图水印（贴图文件路径） */
    public void addWaterMark(String path) {
        mWaterMark = path;
    }

    public String getWaterMark() {
        return mWaterMark;
    }

    public void setPKLivePushPullListener(InteractLivePushPullListener listener) {
        this.mListener = listener;
    }

    /** 设置连麦对方信息 */
    public void setPKOtherInfo(String userId, String liveId, String pullUrl) {
        mOtherUserId = userId;
        mOtherLiveId = liveId;
        mOtherPullUrl = pullUrl;
    }

    public String getOtherUserId() {
        return mOtherUserId;
    }

    public String getOtherLiveId() {
        return mOtherLiveId;
    }

    /** 开始连麦：拉对方的流显示在 frameLayout 中 */
    public void startPK(FrameLayout frameLayout) {
        // The layout is stored even when null. In that case no view is attached, but the pull
        // result is still posted.
        mOtherFrameLayout = frameLayout;
        if (frameLayout != null) {
            if (mOtherView == null) {
                mOtherView = new SurfaceView(mActivity);
            }
            if (mOtherView.getParent() != null) {
                ((ViewGroup) mOtherView.getParent()).removeView(mOtherView);
            }
            frameLayout.addView(mOtherView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mHandler.post(() -> {
            // If setPKOtherInfo was never called, or was given an empty pull url, the result is
            // StreamNotFound, reported with that error's own message.
            if (TextUtils.isEmpty(mOtherPullUrl)) {
                mIsPKing = false;
                if (mListener != null) {
                    mListener.onPullError(AlivcLivePlayError.AlivcLivePlayErrorStreamNotFound,
                            AlivcLivePlayError.AlivcLivePlayErrorStreamNotFound.getError());
                }
                return;
            }
            mIsPKing = true;
            if (mListener != null) mListener.onPullSuccess();
        });
    }

    /** 结束连麦 */
    public void stopPK() {
        // The old state is captured before clearing, so onPullStop fires only for a PK that was
        // running. Calling stopPK twice reports once.
        boolean wasPKing = mIsPKing;
        mIsPKing = false;
        if (mOtherView != null && mOtherView.getParent() != null) {
            ((ViewGroup) mOtherView.getParent()).removeView(mOtherView);
        }
        if (wasPKing && mListener != null) {
            mListener.onPullStop();
        }
    }

    public boolean isPKing() {
        return mIsPKing;
    }

    /** 切换推流混流 */
    public void setPKLiveMixTranscoding(boolean mix) {
        mMixTranscoding = mix;
    }

    public boolean isMixTranscoding() {
        return mMixTranscoding;
    }

    /** 连麦中显示/隐藏对方的个人信息区域 */
    public void initLianMaiPersonalInformation(boolean visible, LinearLayout layout) {
        // A null layout is ignored. Hidden uses GONE, so the area also gives up its space.
        if (layout != null) {
            layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void pause() {
        mIsPaused = true;
    }

    public void resume() {
        mIsPaused = false;
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    /** 释放推流与拉流 */
    public void release() {
        // stopPK runs while the listener is still set, so an active PK still gets onPullStop
        // before the listener is dropped.
        stopPK();
        mIsPushing = false;
        mListener = null;
        if (mPreviewView != null && mPreviewView.getParent() != null) {
            ((ViewGroup) mPreviewView.getParent()).removeView(mPreviewView);
        }
        // Nulling both views makes the next startPreview or startPK create fresh SurfaceViews. The
        // opponent's view was already detached by stopPK.
        mPreviewView = null;
        mOtherView = null;
    }
}
