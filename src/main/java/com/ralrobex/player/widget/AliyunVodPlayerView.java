package com.ralrobex.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.ralrobex.player.constant.GlobalPlayerConfig;

/**
 * 点播播放器控件：内嵌 AliyunRenderView，设置播放源后准备播放，
 * 自动播放时准备完成即开始；onResume/onStop 跟随页面生命周期
 */
public class AliyunVodPlayerView extends FrameLayout {
    private AliyunRenderView mRenderView;
    private GlobalPlayerConfig.PLAYTYPE mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.DEFAULT;
    private UrlSource mUrlSource;
    private boolean mAutoPlay;
    private boolean mScreenModeBtnVisible = true;
    private boolean mBackVisible = true;
    private boolean mOrientationWatching = true;
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRenderView = new AliyunRenderView(context);
        mRenderView.setSurfaceType(AliyunRenderView.SurfaceType.TEXTURE_VIEW);
        mRenderView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCurrentPlayType(GlobalPlayerConfig.PLAYTYPE playType) {
        mCurrentPlayType = playType;
        GlobalPlayerConfig.mCurrentPlayType = playType;
    }

    public GlobalPlayerConfig.PLAYTYPE getCurrentPlayType() {
        return mCurrentPlayType;
    }

    public void setMute(boolean mute) {
        mRenderView.setMute(mute);
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        mRenderView.setAutoPlay(autoPlay);
    }

    public void setScreenModeBtnVisible(boolean visible) {
        mScreenModeBtnVisible = visible;
    }

    public void setBackVisible(boolean visible) {
        mBackVisible = visible;
    }

    /**
     * 停止监听屏幕方向，之后不随方向切换全屏
     */
    public void stopOrientationWatchDog() {
        mOrientationWatching = false;
    }

    /**
     * 设置本地/URL播放源并开始准备
     */
    public void setLocalSource(UrlSource urlSource) {
        mUrlSource = urlSource;
        mRenderView.setDataSource(urlSource);
        mRenderView.prepare();
    }

    public AliyunRenderView getRenderView() {
        return mRenderView;
    }

    public AliyunScreenMode getScreenMode() {
        return mCurrentScreenMode;
    }

    public void onResume() {
        if (mUrlSource != null && mAutoPlay) {
            mRenderView.start();
        }
    }

    public void onStop() {
        mRenderView.pause();
    }

    public void onDestroy() {
        mRenderView.release();
    }

    /**
     * 全屏时返回键先退出全屏，此时返回false
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mCurrentScreenMode == AliyunScreenMode.Full) {
            mCurrentScreenMode = AliyunScreenMode.Small;
            return false;
        }
        return true;
    }
}
