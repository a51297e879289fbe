/*
 * Shows playback and buffer progress on one seek bar, swaps in a second drag bar while the user
 * seeks, and can replace the bar with a loading animation. The constructor inflates the layout
 * from getLayoutResId, looks up the four views by id, then attaches a single change listener to
 * the main bar only. The setters store position, buffer, duration and play state and push them
 * straight to the bars. Touch events mirror progress into both bars and pass start, change and end
 * on to the OnSeekListener.
 */
package com.ralrobex.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.aliyun.svideo.wd.player.R;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.widget.DYVideoLoadingView;
import com.ralrobex.player.control.ControlView;
import com.ralrobex.player.listener.OnSeekListener;

/**
 * 公共使用SeekBar控件
 */
public class SimpleSeekBarView extends LinearLayout {

    private final static String TAG = "SimpleSeekBarView";

    /**
     * 实际显示的播放进度 由是否拖动状态控制
     */
    private AppCompatSeekBar seekBar;
    /**
     * 拖动时显示的进度条 同步显示拖动进度
     */
    private AppCompatSeekBar dragSeekBar;
    /**
     * dy loading
     */
    private LinearLayout loadingLayout;
    private DYVideoLoadingView loadingView;
    /**
     * 缓冲进度
     */
    private int bufferPosition;
    /**
     * 播放位置
     */
    private int position;
    /**
     * 视频时长
     */
    private long sourceDuration;
    /**
     * 当前onSeekListener
     */
    private OnSeekListener seekListener;
    /**
     * 当前播放状态
     **/
    private ControlView.PlayState playState;

    public SimpleSeekBarView(Context context) {
        this(context, null);
    }

    public SimpleSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SimpleSeekBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // initViews must run before initSeekBarListener, which uses seekBar; getLayoutResId can be
        // overridden, so a subclass's layout is inflated here.
        initViews();

        initSeekBarListener();
    }

    /**
     * 获取layout xml id
     */
    int getLayoutResId() {
        // An overriding layout must still contain all four ids looked up in initViews, or later
        // calls hit null views.
        return R.layout.alivc_seekbar_simple;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), this, true);

        seekBar = findViewById(R.id.seekbar_simple);
        dragSeekBar = findViewById(R.id.seekbar_simple_drag);
        loadingLayout = findViewById(R.id.layout_loading);
        loadingView = findViewById(R.id.video_loadingView);
    }

    private void initSeekBarListener() {
        // Fires for touch drags and also for programmatic changes, since SeekBar.setProgress calls
        // onProgressChanged with fromUser false.
        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(TAG, "onProgressChanged progress:" + progress);

                // Copies progress to both bars; setting the main bar to the value it already has
                // does nothing in SeekBar, so this does not recurse.
                dragSeekBar.setProgress(progress);
                SimpleSeekBarView.this.seekBar.setProgress(progress);

                if (seekListener != null) {
                    seekListener.onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d(TAG, "onStartTrackingTouch");
                // Touch starts on the main bar, the only one with the listener; it is hidden and
                // the drag bar shown, and the loading layout is hidden as well.
                SimpleSeekBarView.this.seekBar.setVisibility(View.GONE);
                dragSeekBar.setVisibility(View.VISIBLE);

                loadingLayout.setVisibility(View.GONE);

                if (seekListener != null) {
                    seekListener.onSeekStart(seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d(TAG, "onStopTrackingTouch");
                // Shows the main bar again and reports the final progress as the seek target.
                SimpleSeekBarView.this.seekBar.setVisibility(View.VISIBLE);
                dragSeekBar.setVisibility(View.GONE);

                if (seekListener != null) {
                    seekListener.onSeekEnd(seekBar.getProgress());
                }
            }
        };
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }
    /**
     * 设置seek监听
     */
    public void setOnSeekListener(OnSeekListener listener) {
        this.seekListener = listener;
    }

    /**
     * 设置视频缓冲进度
     *
     * @param bufferPosition
     */
    public void setVideoBufferPosition(int bufferPosition) {
        Logger.t(TAG).d("setVideoBufferPosition:" + bufferPosition);
        this.bufferPosition = bufferPosition;
        updateProgress();
    }
    /**
     * 设置视频播放进度
     *
     * @param position
     */
    public void setVideoPosition(int position) {
        this.position = position;
        // Because setProgress triggers onProgressChanged, the listener hears playback updates as
        // well as drags.
        updateProgress();
    }
    /**
     * 返回当前拖动后进度
     **/
    public int getProgress() {
        if (seekBar != null) {
            return seekBar.getProgress();
        }
        return 0;
    }
    /**
     * 更新当前播放进度等状态
     **/
    private void updateProgress() {
        // Both values use the same unit as the max taken from the duration, and SeekBar clamps
        // anything above max.
        seekBar.setSecondaryProgress(bufferPosition);
        seekBar.setProgress(position);
    }
    /**
     * 设置视频时长
     *
     * @param duration
     */
    public void setSourceDuration(long duration) {
        this.sourceDuration = duration;
        updateMax();
    }
    /**
     * 更新当前max值
     */
    private void updateMax() {
        // The long duration is narrowed to int, so values above Integer.MAX_VALUE wrap; for
        // example a duration of 120000 gives max 120000, and a position of 60000 then fills half
        // the bar, while a duration of 0 gives max 0 and every progress clamps to 0.
        if (sourceDuration != 0) {
            seekBar.setMax((int) sourceDuration);
            dragSeekBar.setMax((int) sourceDuration);
        } else {
            seekBar.setMax(0);
            dragSeekBar.setMax(0);
        }
    }

    /**
     * 设置视频当前播放状态
     *
     * @param state
     */
    public void setPlayState(ControlView.PlayState state) {
        this.playState = state;
        updatePlayStateView();
    }
    /**
     * 更新当前播放状态对应的showview
     */
    private void updatePlayStateView() {
        // Only NotPlaying and Playing change visibility; any other value, including null, leaves
        // the bar as it is.
        if (playState == ControlView.PlayState.NotPlaying ) {
            //未播放时隐藏进度条
            seekBar.setVisibility(GONE);
        } else if (playState == ControlView.PlayState.Playing) {
            seekBar.setVisibility(VISIBLE);
        }
    }

    public void startDyLoading() {
        // Hides the bar while the loading layout animates; stopDyLoading undoes this and shows the
        // bar whatever the play state is.
        seekBar.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
        loadingView.startAnimation();
    }

    public void stopDyLoading() {
        loadingView.stopAnimation();
        loadingLayout.setVisibility(GONE);
        seekBar.setVisibility(VISIBLE);
    }

    public DYVideoLoadingView getLoadingView(){
        return loadingView;
    }


}
