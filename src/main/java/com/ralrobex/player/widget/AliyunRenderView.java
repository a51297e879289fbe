package com.ralrobex.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;

/**
 * 播放器渲染控件：持有一个AliPlayer，并把它的画面交给SurfaceView或TextureView
 */
public class AliyunRenderView extends FrameLayout {

    /**
     * 渲染视图类型
     */
    public enum SurfaceType {
        SURFACE_VIEW, TEXTURE_VIEW
    }

    private AliPlayer mAliPlayer;
    private View mRenderView;
    private SurfaceType mSurfaceType;

    public AliyunRenderView(Context context) {
        super(context);
        init(context);
    }

    public AliyunRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AliyunRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mAliPlayer = AliPlayerFactory.createAliPlayer(context.getApplicationContext() == null ? context : context.getApplicationContext());
    }

    /**
     * 设置渲染视图类型，重复设置同一类型不会重建视图
     */
    public void setSurfaceType(SurfaceType surfaceType) {
        if (surfaceType == mSurfaceType && mRenderView != null) {
            return;
        }
        mSurfaceType = surfaceType;
        if (mRenderView != null) {
            removeView(mRenderView);
        }
        if (surfaceType == SurfaceType.TEXTURE_VIEW) {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    mAliPlayer.setSurface(new Surface(surface));
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    mAliPlayer.surfaceChanged();
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    mAliPlayer.setSurface(null);
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
            mRenderView = textureView;
        } else {
            SurfaceRenderView surfaceRenderView = new SurfaceRenderView(getContext());
            surfaceRenderView.addRenderCallback(new IRenderView.IRenderCallback() {
                @Override
                public void onSurfaceCreate(Surface surface) {
                    mAliPlayer.setSurface(surface);
                }

                @Override
                public void onSurfaceChanged(int width, int height) {
                    mAliPlayer.surfaceChanged();
                }

                @Override
                public void onSurfaceDestroyed() {
                    mAliPlayer.setSurface(null);
                }
            });
            mRenderView = surfaceRenderView;
        }
        addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AliPlayer getAliPlayer() {
        return mAliPlayer;
    }

    public void setDataSource(UrlSource urlSource) {
        mAliPlayer.setDataSource(urlSource);
    }

    public void setUrl(String url) {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url == null ? null : url.trim());
        mAliPlayer.setDataSource(urlSource);
    }

    public void setLoop(boolean loop) {
        mAliPlayer.setLoop(loop);
    }

    public void setMute(boolean mute) {
        mAliPlayer.setMute(mute);
    }

    public void setAutoPlay(boolean autoPlay) {
        mAliPlayer.setAutoPlay(autoPlay);
    }

    public void setScaleModel(IPlayer.ScaleMode scaleMode) {
        mAliPlayer.setScaleMode(scaleMode);
    }

    public void prepare() {
        mAliPlayer.prepare();
    }

    public void start() {
        mAliPlayer.start();
    }

    public void pause() {
        mAliPlayer.pause();
    }

    public void stop() {
        mAliPlayer.stop();
    }

    public void seekTo(long position, IPlayer.SeekMode seekMode) {
        mAliPlayer.seekTo(position, seekMode);
    }

    public long getDuration() {
        return mAliPlayer.getDuration();
    }

    public void clearScreen() {
        mAliPlayer.clearScreen();
    }

    public void release() {
        mAliPlayer.stop();
        mAliPlayer.release();
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mAliPlayer.setOnPreparedListener(listener);
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        mAliPlayer.setOnCompletionListener(listener);
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        mAliPlayer.setOnErrorListener(listener);
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        mAliPlayer.setOnInfoListener(listener);
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        mAliPlayer.setOnStateChangedListener(listener);
    }

    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener listener) {
        mAliPlayer.setOnRenderingStartListener(listener);
    }

    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener) {
        mAliPlayer.setOnVideoSizeChangedListener(listener);
    }
}
