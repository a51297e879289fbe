/*
 * A recording control overlay inflates its layout into itself, turns taps on the back, camera,
 * album, flash and start/stop views into RecordViewListener calls, and keeps the widget state
 * behind them. Record state, flash mode, camera type and a few flags live in fields, and
 * refreshView with its update helpers rebuild visibility and icons from those fields. Setters
 * store a value and then redraw only the part that depends on it. The recording flag that the
 * start/stop tap reads is separate from recordState and is set only through setRecording.
 */
package com.ralrobex.svideo.publish.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.svideo.R;
import com.ralrobex.svideo.base.UIConfigManager;
import com.ralrobex.svideo.base.utils.FastClickUtil;
import com.ralrobex.svideo.publish.listener.RecordViewListener;
import com.ralrobex.svideo.recorder.mixrecorder.AlivcIMixRecorderInterface;
import com.ralrobex.svideo.recorder.view.control.CameraType;
import com.ralrobex.svideo.recorder.view.control.FlashType;
import com.ralrobex.svideo.recorder.view.control.RecordMode;
import com.ralrobex.svideo.recorder.view.control.RecordState;

/**
 * 拍摄控制器View
 */
@NBSInstrumented
public class RecordControlView extends RelativeLayout implements View.OnClickListener {

    private static final String logTag = RecordControlView.class.getSimpleName();
    /**
     * Divides the screen width into equal slots for itemWidth; for example, a 1080 px wide display
     * gives 1080 / 5 = 216 px.
     */
    private static final int segmentCount = 5;

    private RecordViewListener viewListener;

    private RecordMode recordMode = RecordMode.SINGLE_CLICK;

    private int itemWidth;
    private boolean hasRecordPiece = false;
    private boolean completeEnable = false;
    private boolean controlDisabled = false;
    private boolean bottomHidden = false;
    private FlashType flashType = FlashType.OFF;
    private CameraType cameraType = CameraType.FRONT;
    private RecordState recordState = RecordState.STOP;
    private boolean recording = false;
    private int aspectRatio = 2;

    private ImageView lightSwitchView;
    private ImageView cameraSwitchView;
    private ImageView backView;
    private LinearLayout bottomLayout;
    private TextView durationText;
    private FrameLayout titleLayout;
    private RelativeLayout albumLayout;
    /**
     * Boxed flag that updateAlbumButton unboxes in an if test, so setRecordType must not be given
     * null.
     */
    private Boolean recordType = false;
    private FrameLayout recordBgView;
    private CircleProgressView progressView;
    private SurfaceView surfaceView;
    private View recordingView;


    private AlivcIMixRecorderInterface recorder;

    public RecordControlView(Context context) {
        this(context, null);
    }

    public RecordControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initView runs from the three-argument constructor, and the other two constructors chain
        // to it, so every construction path inflates and binds the children.
        initView();
    }

    /**
     * The order matters: the layout must be inflated before bindViews can find children, and views
     * must be bound before setListeners uses them. refreshView then draws the defaults: STOP,
     * front camera, flash off.
     */
    private void initView() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        itemWidth = (displayMetrics.widthPixels / segmentCount);

        // attachToRoot is true, so the inflated children become children of this layout and
        // findViewById on this finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_recorder_view_control, this, true);
        bindViews();
        setListeners();

        refreshView();
    }

    private void bindViews() {
        lightSwitchView = findViewById(R.id.aliyun_switch_light);
        cameraSwitchView = findViewById(R.id.aliyun_switch_camera);
        backView = findViewById(R.id.aliyun_back);
        bottomLayout = findViewById(R.id.aliyun_record_layout_bottom);
        durationText = findViewById(R.id.aliyun_record_duration);
        titleLayout = findViewById(R.id.alivc_record_title_view);
        albumLayout = findViewById(R.id.alivc_record_get_video);
        surfaceView = findViewById(R.id.record_view_surface);

        recordBgView = findViewById(R.id.fl_record_bg);
        // The start/stop background gets its listener here rather than in setListeners, and
        // onClick handles it by id.
        recordBgView.setOnClickListener(this);
        recordingView = findViewById(R.id.rl_record_ing);
        progressView = findViewById(R.id.record_progress);

        // The surface callbacks only log, and surfaceChanged also logs the recorder's video size
        // once setrecordInstance has supplied a recorder.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.d(logTag, "surfaceCreated");
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                Log.d(logTag, "surfaceChanged width=" + width + " height=" + height + " holder" + holder);
                if (recorder != null) {
                    Log.d(logTag, "surfaceChanged record: width=" + recorder.getVideoWidth() + " height=" + recorder.getVideoHeight());

                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.d(logTag, "surfaceDestroyed");
            }
        });
    }

    public SurfaceView getSurface() {
        return surfaceView;
    }

    private void setListeners() {
        backView.setOnClickListener(this);
        cameraSwitchView.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        recordingView.setOnClickListener(this);

        // The flash toggle has its own listener instead of going through onClick.
        // updateLightSwitch makes this view unclickable for the front camera, so in practice the
        // toggle works only with the back camera.
        lightSwitchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each enter call must be matched by onClickEventExit, which is why every early
                // return below calls exit first.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (FastClickUtil.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (flashType == FlashType.ON) {
                    flashType = FlashType.OFF;
                } else {
                    flashType = FlashType.ON;
                }
                updateLightSwitch();
                if (viewListener != null) {
                    viewListener.onLightSwitch(flashType);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Dispatches on the tapped view's id. Back, camera switch and album taps are debounced with
     * FastClickUtil, while the two start/stop views are not.
     */
    @Override
    public void onClick(View source) {
        NBSActionInstrumentation.onClickEventEnter(source);
        if (source.getId() == R.id.aliyun_back) {
            if (FastClickUtil.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            handleBack();
        } else if (source.getId() == R.id.aliyun_switch_camera) {
            if (FastClickUtil.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (viewListener != null) {
                viewListener.onCameraSwitch();
            }
        } else if (source.getId() == R.id.fl_record_bg) {

            // Reads the externally set recording flag, not recordState. When recording, it asks
            // the listener to stop and sets STOP; otherwise it asks the listener to start. Both
            // branches then call recordViewChange(true). With no listener, nothing but the view
            // swap happens.
            if (recording) {
                if (viewListener != null) {
                    viewListener.onStopRecordClick();
                    setRecordState(RecordState.STOP);
                }
            } else {
                if (viewListener != null) {
                    viewListener.onStartRecordClick();
                }
            }
            recordViewChange(true);

        } else if (source.getId() == R.id.alivc_record_get_video) {
            if (FastClickUtil.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (viewListener != null) {
                viewListener.onTakeAlbum();
            }
        } else if (source.getId() == R.id.rl_record_ing) {
            if (viewListener != null) {
                viewListener.onStopRecordClick();
                setRecordState(RecordState.STOP);
            }
            recordViewChange(false);

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void handleBack() {
        if (viewListener != null) {
            viewListener.onBackClick();
        }
    }

    private void setScale(float scale) {
    }

    /**
     * Switches between the start background and the in-progress view so that after any call
     * exactly one of the two is visible.
     */
    public void recordViewChange(boolean record) {
        if (record){
            // 点击了开始拍摄，那么隐藏录制背景，显示录制中的view
            recordBgView.setVisibility(GONE);
            recordingView.setVisibility(VISIBLE);
        }else {
            // 结束录制了，那么需要把录制中的View隐藏，显示录制背景
            recordingView.setVisibility(GONE);
            recordBgView.setVisibility(VISIBLE);
        }
    }

    /**
     * READY or a disabled control hides the whole overlay and skips the child updates. Any other
     * state shows it and refreshes the bottom bar and album button.
     */
    private void refreshView() {
        if (controlDisabled || recordState == RecordState.READY) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);

            updateBottomLayout();
            updateAlbumButton();
        }
    }

    private void updateAlbumButton() {

        // The album entry shows only in STOP, and the flash icon is redrawn only on that path.
        if (recordState == RecordState.STOP) {
            albumLayout.setVisibility(VISIBLE);
            // 闪光灯
            updateLightSwitch();
        } else {
            albumLayout.setVisibility(GONE);
        }

        if (recordType) {

        } else {

        }
    }

    private void updateBottomLayout() {
        if (bottomHidden) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            updateDurationView();
        }
    }

    /**
     * The duration text is hidden in STOP and shown in COUNT_DOWN_RECORDING and in every other
     * state.
     */
    private void updateDurationView() {
        if (recordState == RecordState.STOP) {
            setScale(1f);
            durationText.setVisibility(View.GONE);
            if (recordMode != RecordMode.LONG_PRESS) {
            } else {
            }
        } else if (recordState == RecordState.COUNT_DOWN_RECORDING) {
            durationText.setVisibility(View.VISIBLE);
            setScale(1.25f);
        } else {
            durationText.setVisibility(View.VISIBLE);
            setScale(1.25f);
            if (recordMode == RecordMode.LONG_PRESS) {
            } else {
            }
        }
    }

    /**
     * For the front camera the flash button is made unclickable, shown as off and tinted with a
     * multiply filter. For the back camera the tint is cleared and the icon follows flashType: OFF
     * is selected and activated, ON is selected but not activated, and its image comes from
     * UIConfigManager. Any other camera type leaves the view unchanged.
     */
    private void updateLightSwitch() {
        if (cameraType == CameraType.FRONT) {
            lightSwitchView.setClickable(false);
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.aliyun_svideo_icon_magic_light_off);
            lightSwitchView.setImageDrawable(drawable);
            lightSwitchView.setColorFilter(ContextCompat.getColor(getContext(), R.color.alivc_record_color_filter), PorterDuff.Mode.MULTIPLY);
        } else if (cameraType == CameraType.BACK) {
            lightSwitchView.setClickable(true);
            lightSwitchView.clearColorFilter();
            switch (flashType) {
                case OFF:
                    lightSwitchView.setSelected(true);
                    lightSwitchView.setActivated(true);
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.aliyun_svideo_icon_magic_light_off);
                    lightSwitchView.setImageDrawable(drawable);
                    break;
                case ON:
                    lightSwitchView.setSelected(true);
                    lightSwitchView.setActivated(false);
                    UIConfigManager.setImageResourceConfig(lightSwitchView, R.attr.lightImageOpen, R.mipmap.aliyun_svideo_icon_magic_light);
                    break;
            }
        }
    }

    public FlashType getFlashType() {
        return flashType;
    }

    /**
     * Redraws the icon without notifying the listener, unlike a tap on the flash button.
     */
    public void setFlashType(FlashType flashType) {
        this.flashType = flashType;
        updateLightSwitch();
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    /**
     * Callers see COUNT_DOWN_RECORDING as RECORDING; for example, a stored COUNT_DOWN_RECORDING
     * returns RECORDING and STOP returns STOP.
     */
    public RecordState getRecordState() {

        if (recordState.equals(RecordState.COUNT_DOWN_RECORDING) || recordState.equals(RecordState.RECORDING)) {
            return RecordState.RECORDING;
        }
        return this.recordState;
    }

    /**
     * Asking for RECORDING while READY stores COUNT_DOWN_RECORDING instead, and any other request
     * is stored as given. For example, READY then RECORDING stores COUNT_DOWN_RECORDING, which
     * makes the overlay visible again with the duration text showing. The recording flag is not
     * touched here.
     */
    public void setRecordState(RecordState recordState) {

        if (recordState == RecordState.RECORDING) {
            if (this.recordState == RecordState.READY) {
                this.recordState = RecordState.COUNT_DOWN_RECORDING;
            } else {
                this.recordState = recordState;
            }
        } else {
            this.recordState = recordState;
        }


        refreshView();
    }

    /**
     * The start/stop tap decides between start and stop from this flag alone, so the caller must
     * keep it in step with the recorder.
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isRecording() {
        return this.recording;
    }

    public void setHasRecordPiece(boolean hasRecordPiece) {
        this.hasRecordPiece = hasRecordPiece;
    }

    /**
     * A null or empty time string clears the text. The progress passed on is maxDuration / 100, so
     * 50 becomes 0.5.
     */
    public void setRecordTime(String s, float maxDuration) {
        durationText.setText(TextUtils.isEmpty(s) ? "" : s);
        progressView.setProgress(maxDuration / 100);
    }

    /**
     * Resets only the progress ring and leaves the duration text as it was.
     */
    public void clearRecordProgress() {
        progressView.setProgress(0);
    }

    public void setControlViewListener(RecordViewListener listener) {
        this.viewListener = listener;
    }

    /**
     * flashType is kept across camera switches, so returning to the back camera shows the earlier
     * flash choice again.
     */
    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
        updateLightSwitch();
    }

    public void setCompleteEnable(boolean hasEffect) {
        this.completeEnable = hasEffect;
    }


    public void setAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    /**
     * Re-evaluates the album button directly without refreshView, so it runs even while the
     * overlay itself is hidden.
     */
    public void setRecordType(Boolean type) {
        recordType = type;
        updateAlbumButton();
    }

    /**
     * The recorder is read only by the surfaceChanged logging above.
     */
    public void setrecordInstance(AlivcIMixRecorderInterface mAlivcIMixRecorderInterface) {
        this.recorder = mAlivcIMixRecorderInterface;
    }

}
