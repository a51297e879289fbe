/*
 * Wraps one AliPlayer in a FrameLayout and supplies a render surface of the chosen kind. The
 * player is created in the constructor, but nothing is shown until setSurfaceType adds a
 * SurfaceView or TextureView. That view's lifecycle callbacks hand its surface to the player and
 * take it back. Playback follows setDataSourceWithoutStart, then prepare, then start. The last
 * state the player reports is cached for isPause, isStop and getCurrentState. After release the
 * player reference is null, so every method that touches the player does nothing.
 */
package com.zallemex.cn.commonlive.play;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.nio.charset.StandardCharsets;

/**
 * 直播播放视图：一个承载渲染面的 FrameLayout + 阿里云播放器。
 * 直播间（上下滑动共享一个实例）、新闻直播间和小窗播放共用。
 */
public class AliLivePlayerView extends FrameLayout {

    public enum SurfaceType {
        SURFACE_VIEW, TEXTURE_VIEW
    }

    private AliPlayer mAliPlayer;
    private View mRenderView;
    private SurfaceType mSurfaceType = SurfaceType.SURFACE_VIEW;
    /** 是否小窗（悬浮窗）模式 */
    private boolean mSuspension;
    /**
     * Holds the state the player last reported; it starts as idle, and release sets it back to
     * idle.
     */
    private int mCurrentState = IPlayer.idle;
    private int mStartTimeoutMs = 10000;
    private int mStartRetryCount = 3;

    private IPlayer.OnStateChangedListener mOnStateChangedListener;

    public AliLivePlayerView(Context context) {
        this(context, null);
    }

    public AliLivePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliLivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAliPlayer = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
        // This internal listener is installed once. It caches each state before forwarding it, so
        // setOnStateChangedListener can swap the outer listener at any time without losing state
        // tracking.
        mAliPlayer.setOnStateChangedListener(newState -> {
            mCurrentState = newState;
            if (mOnStateChangedListener != null) {
                mOnStateChangedListener.onStateChanged(newState);
            }
        });
    }

    public void setSuspension(boolean suspension) {
        this.mSuspension = suspension;
    }

    public boolean isSuspension() {
        return mSuspension;
    }

    /** 设置渲染面类型，并把渲染面挂到播放器上 */
    public void setSurfaceType(SurfaceType surfaceType) {
        mSurfaceType = surfaceType;
        // Calling this again swaps out the previous render view for a new one.
        if (mRenderView != null) {
            removeView(mRenderView);
        }
        if (surfaceType == SurfaceType.TEXTURE_VIEW) {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                private Surface mSurface;

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                    // The Surface wrapper is kept so that it can be released when the texture is
                    // destroyed.
                    mSurface = new Surface(surfaceTexture);
                    if (mAliPlayer != null) mAliPlayer.setSurface(mSurface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                    if (mAliPlayer != null) mAliPlayer.surfaceChanged();
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    if (mAliPlayer != null) mAliPlayer.setSurface(null);
                    if (mSurface != null) {
                        mSurface.release();
                        mSurface = null;
                    }
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                }
            });
            mRenderView = textureView;
        } else {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // The player draws straight into the SurfaceView's holder once that surface
                    // exists.
                    if (mAliPlayer != null) mAliPlayer.setDisplay(holder);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    if (mAliPlayer != null) mAliPlayer.surfaceChanged();
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (mAliPlayer != null) mAliPlayer.setDisplay(null);
                }
            });
            mRenderView = surfaceView;
        }
        // Index 0 puts the render view beneath any other children of this layout, and it fills the
        // layout in both directions.
        addView(mRenderView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SurfaceType getSurfaceType() {
        return mSurfaceType;
    }

    /** 设置播放地址，不自动开始 */
    public void setDataSourceWithoutStart(String url) {
        if (mAliPlayer == null) return;
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        // Auto-play is off, so prepare only readies the stream and playback begins only when start
        // is called.
        mAliPlayer.setAutoPlay(false);
        mAliPlayer.setDataSource(urlSource);
    }

    public void prepare() {
        if (mAliPlayer != null) mAliPlayer.prepare();
    }

    public void start() {
        if (mAliPlayer != null) mAliPlayer.start();
    }

    public void pause() {
        if (mAliPlayer != null) mAliPlayer.pause();
    }

    public void stop() {
        if (mAliPlayer != null) mAliPlayer.stop();
    }

    /**
     * Stops, releases and then drops the player, so later calls and surface callbacks skip it. The
     * state listener is not told about the reset to idle.
     */
    public void release() {
        if (mAliPlayer != null) {
            mAliPlayer.stop();
            mAliPlayer.release();
            mAliPlayer = null;
        }
        mCurrentState = IPlayer.idle;
    }

    /**
     * Reads the cached state, so the result reflects only what the player last reported.
     */
    public boolean isPause() {
        return mCurrentState == IPlayer.paused;
    }

    public boolean isStop() {
        return mCurrentState == IPlayer.stopped;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setMute(boolean mute) {
        if (mAliPlayer != null) mAliPlayer.setMute(mute);
    }

    public void setLoop(boolean loop) {
        if (mAliPlayer != null) mAliPlayer.setLoop(loop);
    }

    public void setScaleModel(IPlayer.ScaleMode scaleMode) {
        if (mAliPlayer != null) mAliPlayer.setScaleMode(scaleMode);
    }

    /** loading 超时时长（毫秒）与重试次数 */
    public void setLoadingTimeout(int timeoutMs, int retryCount) {
        if (mAliPlayer == null) return;
        // The config is read, changed and written back, so its other settings keep their values. A
        // null config leaves everything unchanged.
        PlayerConfig config = mAliPlayer.getConfig();
        if (config != null) {
            config.mNetworkTimeout = timeoutMs;
            config.mNetworkRetryCount = retryCount;
            mAliPlayer.setConfig(config);
        }
    }

    /** 起播超时时长（毫秒）与重试次数 */
    public void setStartTimeout(int timeoutMs, int retryCount) {
        mStartTimeoutMs = timeoutMs;
        mStartRetryCount = retryCount;
    }

    public void enableHardwareDecoder(boolean enable) {
        if (mAliPlayer != null) mAliPlayer.enableHardwareDecoder(enable);
    }

    public AliPlayer getAliPlayer() {
        return mAliPlayer;
    }

    /** SEI 数据解析为字符串（UTF-8） */
    public String ProgramAnaly(byte[] bytes) {
        // Null gives an empty string; otherwise the bytes are decoded as UTF-8, with invalid
        // sequences replaced.
        if (bytes == null) return "";
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        mOnStateChangedListener = listener;
    }

    /**
     * This listener and the ones below go straight to the player, so any set after release are
     * dropped. The state listener differs because it is kept on the view.
     */
    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        if (mAliPlayer != null) mAliPlayer.setOnErrorListener(listener);
    }

    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener) {
        if (mAliPlayer != null) mAliPlayer.setOnVideoSizeChangedListener(listener);
    }

    public void setOnSeiDataListener(IPlayer.OnSeiDataListener listener) {
        if (mAliPlayer != null) mAliPlayer.setOnSeiDataListener(listener);
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        if (mAliPlayer != null) mAliPlayer.setOnInfoListener(listener);
    }
}
