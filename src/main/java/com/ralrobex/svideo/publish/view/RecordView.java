/*
 * Drives a camera recording screen around a mix-capable recorder and delivers the finished video
 * file to a listener. setRecorder must come first: it stores the recorder, applies the input
 * parameters (GOP, flip, resolution, clip duration limits, saved camera side) and registers the
 * frame, record and texture callbacks, then builds the control overlay and the focus indicator.
 * Taps on the control view lead to onStartRecord and onStopRecord. Recorder callbacks are posted
 * to the UI thread to update progress and state; a completed clip starts a background
 * finishRecording task, and onFinish reports the output path and length. The flags
 * isRecordCompleteCalled, isStopToCompleteDuration and mIsPause, shared between these paths,
 * decide which clicks are accepted and whether the finish report is sent at once or held until the
 * next startPreview.
 */
package com.ralrobex.svideo.publish.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.aliyun.common.utils.CommonUtil;
import com.aliyun.svideosdk.common.callback.recorder.OnFrameCallback;
import com.aliyun.svideosdk.common.callback.recorder.OnRecordCallback;
import com.aliyun.svideosdk.common.callback.recorder.OnTextureIdCallback;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.recorder.AliyunIClipManager;
import com.aliyun.svideosdk.recorder.impl.AliyunRecordWaterMarkController;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.face.base.beauty.api.BeautyInterface;
import com.ralrobex.face.base.beauty.api.constant.BeautySDKType;
import com.ralrobex.face.common.utils.ThreadUtils;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.ralrobex.kittools.image.ToolsUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.svideo.R;
import com.ralrobex.svideo.base.Constants;
import com.ralrobex.svideo.base.utils.VideoInfoUtils;
import com.ralrobex.svideo.base.widget.ProgressDialog;
import com.ralrobex.svideo.common.utils.PermissionUtils;
import com.ralrobex.svideo.publish.listener.RecordViewListener;
import com.ralrobex.svideo.recorder.bean.AlivcRecordInputParam;
import com.ralrobex.svideo.recorder.bean.VideoDisplayParam;
import com.ralrobex.svideo.recorder.mixrecorder.AlivcIMixRecorderInterface;
import com.ralrobex.svideo.recorder.util.ActivityUtil;
import com.ralrobex.svideo.recorder.util.OrientationDetector;
import com.ralrobex.svideo.recorder.util.TimeFormatterUtils;
import com.ralrobex.svideo.recorder.view.control.FlashType;
import com.ralrobex.svideo.recorder.view.control.RecordState;
import com.ralrobex.svideo.recorder.view.effects.filter.animfilter.AnimFilterLoadingView;
import com.ralrobex.umeng.analytics.PublishVideoBasePageQtTrack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the pinch listener for both preview surfaces, so two-finger gestures on the
 * preview drive the camera zoom through onScale.
 */
public class RecordView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Passed to PermissionUtils.requestPermissions in onStartRecord, so the hosting activity's
     * permission-result handling has to match on this value.
     */
    public static final int PERMISSION_REQUEST_CODE = 1000;
    /**
     * Request code handed to the album picker in onTakeAlbum; the host activity receives the
     * picked video's result under this code.
     */
    public static final int REQUEST_CODE_ALBUM = 3002;
    private static final String TAG = "RecordView";
    /**
     * Lower and upper bounds that getMaxRecordTime clamps mMaxDuration to before it reaches the
     * clip manager.
     */
    private static final int MIN_RECORD_TIME = 0;
    private static final int MAX_RECORD_TIME = Integer.MAX_VALUE;
    /*******************************基本参数********************************/
    /**
     * 使用的录制器
     */
    private AlivcIMixRecorderInterface recorder;
    /**
     * SDK提供的录制视频片段管理接口，用来实现回退，删除等功能
     */
    private AliyunIClipManager clipManager;
    /**
     * 视频录制分辩率模式
     */
    private int mResolutionMode = 2;
    /*******************************状态参数********************************/
    /**
     * 是否Activity onPause
     */
    private boolean isActivityPaused;
    /*******************************View********************************/
    /**
     * 录制容器View
     */
    private RecordControlView recordControlView;
    /**
     * 相机对焦的View
     */
    private RecordFocusView cameraFocusIndicator;
    /*******************************监听********************************/
    /**
     * 全屏录制成功后，生成视频的回调
     */
    private OnFinishListener mOnFinishListener;

    /**
     * 全屏录制界面的返回按钮回显
     */
    private OnBackClickListener mOnBackClickListener;
    /*******************************渲染********************************/
    /**
     * 渲染View
     */
    private SurfaceView surfaceView;

    /**
     * 当前录制时长
     */
    private int currentDuration = 0;
    /*******************************进入编辑演示使用********************************/
    /**
     * 用户选择的渲染类型 {@link BeautySDKType}
     */
    private BeautySDKType mRenderingMode;
    /**
     * 延时效果视频 和 普通视频通过{@link #bRace} 来标记
     */
    private boolean bRace = false;
    /*******************************拍摄参数********************************/
    /**
     * 当前相机类型
     */
    private CameraType currentCameraType = CameraType.BACK;
    /**
     * Created lazily in finishRecording and reused after that; dismissed in onFinish, in onError,
     * or by FinishRecodingTask when composing fails.
     */
    private ProgressDialog dialog;
    private boolean isRecording = false;
    /**
     * Built in initOrientationDetector during setRecorder, enabled in startPreview and disabled in
     * stopPreview, so rotation updates only arrive while the preview runs.
     */
    private OrientationDetector mOrientationDetector;
    /**
     * Handle to the running FinishRecodingTask, kept so destroyRecorder can cancel it.
     */
    private AsyncTask<Void, Integer, Integer> compostTask;
    /**
     * Selection list shared with the album picker, which is limited to one item.
     */
    private List<Item> selectedItems = new ArrayList<>();
    /**
     * Scale factor seen at the previous scale event; onScale adds only the difference to
     * currentZoom.
     */
    private float oldScaleFactor;
    /**
     * Accumulated zoom, clamped by onScale to the range 0 to 1 before it is sent to the recorder.
     */
    private float currentZoom;
    /**
     * When non-null, gets every camera frame and texture for effects processing; the texture
     * callback releases it and sets it to null when the texture is destroyed.
     */
    private BeautyInterface beautyManager;
    private AliyunRecordWaterMarkController mWaterMarkController;
    private FrameLayout mVideoContainer;
    /**
     * Defaults of 2000 and 15000; setReSizeRatioMode replaces both with values from the input
     * parameters, and the clip manager enforces them.
     */
    private int mMinDuration = 2 * 1000;
    private int mMaxDuration = 15 * 1000;
    private int mGop = 5;
    /**
     * Ratio mode from the input parameters or setReSizeRatioMode(int), passed unchanged as
     * ratioMode to OnFinishListener.onComplete.
     */
    private int aspectRatio = 0;
    /*******************************状态参数（复数态）********************************/
    private boolean isHasTrackPoint  = false;
    /**
     * True while no clip has been recorded; onProgress and a successful onClipComplete clear it,
     * and deleteAllPart sets it again once the total length is 0.
     */
    private boolean isHasPiece = true;
    /**
     * Set in onStopRecord when a stop is accepted, cleared on the UI thread in the clip-complete
     * callback; while set, further stops are ignored and onFinish skips the completion report.
     */
    private boolean isStopToCompleteDuration;
    private boolean useFlip = false;
    /**
     * Start and stop clicks are dropped while this is false; the clip-complete and error callbacks
     * set it back to true.
     */
    private boolean isRecordCompleteCalled = true;
    /**
     * Set by onMaxDuration; it stops the mix-recorder "continue" toast and keeps the complete
     * button enabled in startPreview even when the clip total is below the minimum.
     */
    private boolean isMaxDurationRecord = false;///达到最大时长的录制标记
    /**
     * All four must be granted before onStartRecord starts a recording.
     */
    String[] permission = new String[] {"android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    public RecordView(Context context) {
        super(context);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 是否插入音频
     *
     * @return
     */
    public boolean isHasMusic() {
        return isHasTrackPoint;
    }

    /**
     * 设置录制的实例
     *
     * @param object
     */
    public void setRecorder(AlivcIMixRecorderInterface object, AlivcRecordInputParam mRecordInputParam) {
        // The recorder is stored first because setReSizeRatioMode calls it on every line after the
        // null check, and the UI is built last so the control view's surface is bound to an
        // already configured recorder.
        this.recorder = object;
        setReSizeRatioMode(mRecordInputParam);
        initRecordUI();
    }

    /**
     * 设置
     * @param mRecordInputParam
     */
    private void setReSizeRatioMode(AlivcRecordInputParam mRecordInputParam) {

        // With no parameters nothing is configured: clipManager stays null and no recorder
        // callbacks are registered, yet setRecorder still goes on to build the UI with the default
        // field values.
        if (mRecordInputParam == null) {
            return;
        }

        useFlip = mRecordInputParam.isUseFlip();
        mGop = mRecordInputParam.getGop();
        mMaxDuration = mRecordInputParam.getMaxDuration();
        mMinDuration = mRecordInputParam.getMinDuration();
        aspectRatio = mRecordInputParam.getRatioMode();
        mResolutionMode = mRecordInputParam.getResolutionMode();
        mRenderingMode = mRecordInputParam.getmRenderingMode();
        bRace = mRecordInputParam.isSvideoRace();
        recorder.setGop(mGop);
        recorder.useFlip(useFlip);
        recorder.setResolutionMode(mResolutionMode);
        // The clip manager holds the recorded parts; its max and min durations are what onProgress
        // and startPreview compare against to enable the complete button.
        clipManager = recorder.getClipManager();
        clipManager.setMaxDuration(getMaxRecordTime());
        clipManager.setMinDuration(mMinDuration);
        recorder.setFocusMode(0);
        int cameraCount = recorder.getCameraCount();

        if (cameraCount == 1) {
            currentCameraType = CameraType.BACK;
        }

        // The saved preference decides the starting camera: 0 gives FRONT, while 1 or any other
        // value, including one never saved, gives BACK. onCameraSwitch writes this preference.
        int recordCameraType = SpUtils.getRecordCameraType();
        if (recordCameraType == 0) {
            currentCameraType = CameraType.FRONT;
        } else if (recordCameraType == 1) {
            currentCameraType = CameraType.BACK;
        } else {
            currentCameraType = CameraType.BACK;
        }

        Log.d(TAG, "cameraCount = " + recorder.getCameraCount());
        recorder.setCamera(currentCameraType);
        recorder.setBeautyLevel(0);

        Log.d(TAG, "record width=" + mRecordInputParam.getVideoWidth() + " height" + mRecordInputParam.getVideoHeight());

        initOrientationDetector();

        // Raw preview frames go to the effects manager only when one is set; otherwise they are
        // dropped here.
        recorder.setOnFrameCallback(new OnFrameCallback() {
            @Override
            public void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo info) {
                if (beautyManager != null) {
                    beautyManager.onFrameBack(bytes, width, height, info);
                }
            }

            @Override
            public void openFailed() {
                Log.e("AliYunLog", "openFailed----------");
            }

            @Override
            public Camera.Size onChoosePreviewSize(List<Camera.Size> supportedPreviewSizes, Camera.Size preferredPreviewSizeForVideo) {
                return null;//根据实际需求选择合适的分辨率。
            }
        });
        recorder.setOnRecordCallback(new OnRecordCallback() {

            @Override
            public void onClipComplete(final boolean valid, final long duration) {
                Log.d(TAG, "onClipComplete   duration : " + duration + ", clipManager.getDuration() = " + clipManager.getDuration() + "//" + Thread.currentThread());
                // Set on the recorder thread before posting, so start and stop clicks are accepted
                // again even before the UI runnable below has run.
                isRecordCompleteCalled = true;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "onClipComplete    isStopToCompleteDuration:" + isStopToCompleteDuration);
                        /// 当前实例为空，不处理界面
                        if (recorder == null) {
                            return;
                        }
                        // In mix mode the user is told recording can continue, except when the
                        // clip ended because the maximum length was reached.
                        if (recorder.isMixRecorder() && !isMaxDurationRecord) {
                            ToastUtils.showShort(R.string.alivc_mix_record_continue);
                        }

                        /// 这里处理完后不管，点击结束肯定是暂停才会出现。 isStopToCompleteDuration = false
                        isStopToCompleteDuration = false;

                        // The UI is set to the stopped state before finishRecording, which shows
                        // the progress dialog and composes the clips on a background thread.
                        RecordView.this.onClipComplete(valid, duration);
                        finishRecording();
                    }
                });
            }

            @Override
            public void onFinish(final String outputPath) {
                Log.d(TAG, "onFinish:" + outputPath);
                // Ends the "creating video" dialog that finishRecording showed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (recordControlView != null) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recordControlView.clearRecordProgress();
                        }
                    });
                }
                // The recorded length is read before the parts are deleted, which resets it to 0.
                final int duration = clipManager.getDuration();
                // Clears all parts so the next session starts from zero; deleteAllPart also
                // disables the complete button and resets the piece flags once the total is 0.
                deleteAllPart();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnFinishListener != null) {
                            // While the preview is stopped (mIsPause), the report is stored in
                            // runnable and sent only when startPreview runs it, so the listener is
                            // not called while the screen is in the background.
                            if (mIsPause) {
                                runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        /// 这里的判断，是为了防止，执行runnable的时候，正常录制点击
                                        if (!isStopToCompleteDuration) {
                                            int displayMode1 = recorder.getRecordDisplayParam().getDisplayMode().getDisplayMode();
                                            mOnFinishListener.onComplete(outputPath, duration, aspectRatio);
                                        }
                                    }
                                };
                            } else {
                                int displayMode1 = recorder.getRecordDisplayParam().getDisplayMode().getDisplayMode();

                                /// 这里的判断，是为了防止，编辑点击一闪而逝就完成合成，所以点击完成的时候，肯定是走结束录制，此时会标记是
                                /// 结束录制，所以后点击完成根据这个标记不响应
                                if (!isStopToCompleteDuration) {
                                    mOnFinishListener.onComplete(outputPath, duration, aspectRatio);
                                }
                            }
                        }
                        VideoInfoUtils.printVideoInfo(outputPath);
                    }
                });
            }

            @Override
            public void onProgress(long duration) {
                // Total of the clips already finished; the duration passed to onProgress is the
                // clip being recorded now. Example: finished clips 3000 plus current 2500 gives
                // currentDuration 5500.
                final int realDuration = clipManager.getDuration();
                final long recordingDuration = duration;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any progress means at least one clip exists, so the "no piece" flag is
                        // cleared.
                        isHasPiece = false;
                        currentDuration = 0;
                        currentDuration = (int) (realDuration + recordingDuration);
                        //录制时长超出最大时长或不足最小时长时不能完成
                        if (currentDuration > clipManager.getMaxDuration() || currentDuration < clipManager.getMinDuration()) {
                            recordControlView.setCompleteEnable(false);
                        } else {
                            recordControlView.setCompleteEnable(true);
                        }
                        // Once the control view shows STOP, late progress events no longer move
                        // the time or progress display.
                        if (recordControlView != null && recordControlView.getRecordState().equals(RecordState.STOP)) {
                            return;
                        }
                        if (recordControlView != null) {
                            // Progress covers only the current clip, as a percentage of
                            // mMaxDuration rounded half up to two places: 2500 of 15000 gives
                            // 16.666…, shown as 16.67.
                            BigDecimal b = new BigDecimal(recordingDuration * 100.0f / (float)mMaxDuration);
                            float progress = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                            recordControlView.setRecordTime(TimeFormatterUtils.formatTime(currentDuration), progress);
                        }
                    }
                });
            }

            @Override
            public void onMaxDuration() {
                Log.d(TAG, "onMaxDuration:");
                isMaxDurationRecord = true;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (recordControlView != null) {
                            recordControlView.setCompleteEnable(false);
                            recordControlView.setRecordState(RecordState.STOP);
                            recordControlView.recordViewChange(false);
                        }
                    }
                });
            }

            @Override
            public void onError(int error) {
                Log.d(TAG, "onError:" + error);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isRecordCompleteCalled = true;
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            recordControlView.setCompleteEnable(true);
                        } else {
                            RecordView.this.onClipComplete(false, 0);
                        }
                    }
                });
            }

            @Override
            public void onInitReady() {

            }
        });
        recorder.setOnTextureIdCallback(new OnTextureIdCallback() {
            @Override
            public int onTextureIdBack(int textureId, int width, int height, float[] matrix) {
                // With an effects manager the processed texture id is returned, passing the
                // control view's camera type; without one the camera texture is used unchanged.
                return beautyManager != null ? beautyManager.onTextureIdBack(textureId, width, height, matrix, recordControlView.getCameraType().getType()) : textureId;
            }

            @Override
            public void onTextureDestroyed() {
                // Releasing here ties the effects manager's life to the render texture, so it is
                // dropped whenever the recorder destroys its texture.
                if (beautyManager != null) {
                    beautyManager.release();
                    beautyManager = null;
                }
            }

            @Override
            public int onScaledIdBack(int scaledId, int width, int height, float[] matrix) {
                return scaledId;
            }
        });
        // Face tracking inside the recorder is capped at two faces.
        recorder.setFaceTrackInternalMaxFaceCount(2);
    }

    private void initOrientationDetector() {
        // The application context is used so the detector does not hold on to the activity.
        mOrientationDetector = new OrientationDetector(getContext().getApplicationContext());
        mOrientationDetector.setOrientationChangedListener(new OrientationDetector.OrientationChangedListener() {
            @Override
            public void onOrientationChanged() {
                // Each orientation change recomputes the output rotation, so a recording started
                // in landscape is saved with the matching rotation.
                int rotation = getCameraRotation();
                if (recorder != null) {
                    recorder.setRotation(rotation);
                }

                if (beautyManager != null) {
                    beautyManager.setDeviceOrientation(0, ActivityUtil.getDegrees(activity));
                }
            }
        });
    }

    /**
     * Host activity set through setActivity; used for permission requests, the album picker and
     * screen sizes, and cleared in onDestroy.
     */
    private FragmentActivity activity;
    /**
     * 获取摄像头旋转角度
     *
     * @return
     */
    private int getCameraRotation() {
        // Maps the device angle to a recording rotation: under 45 or from 315 up gives 90, 45–134
        // gives 180, 135–224 gives 270, and 225–314 gives 0. Example: an angle of 100 gives 180.
        int orientation = mOrientationDetector.getOrientation();
        int rotation = 90;

        if (orientation >= 45 && orientation < 135) {
            rotation = 180;
        }
        if (orientation >= 135 && orientation < 225) {
            rotation = 270;
        }
        if (orientation >= 225 && orientation < 315) {
            rotation = 0;
        }

        // Camera info is only queried when the current camera type's index is below the device's
        // camera count, so a missing camera does not trigger the lookup.
        if (Camera.getNumberOfCameras() > currentCameraType.getType()) {
            try {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(currentCameraType.getType(), info);
                // A front camera mirrors the rotation, so any nonzero value becomes its
                // complement: 90 turns into 270, 270 into 90, and 180 stays 180.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    if (rotation != 0) {
                        rotation = 360 - rotation;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rotation;
    }

    /**
     * 初始化视频容器
     */
    private void initVideoContainer() {
        // The container keeps the output aspect ratio at full screen width. Example: a 720×1280
        // output on a 1080-pixel-wide screen gives 1080 × 1280 / 720 = 1920 pixels tall, centered.
        mVideoContainer = new FrameLayout(getContext());
        int videoOutputWidth = recorder.getVideoWidth();
        int videoOutputHeight = recorder.getVideoHeight();
        int parentWidth = ScreenUtils.getRealWidth(getContext());
        int parentHeight = parentWidth * videoOutputHeight / videoOutputWidth;
        Log.d(TAG, "initVideoContainer: videoOutputWidth=" + videoOutputWidth + " videoOutputHeight=" + videoOutputHeight + " width=" + parentWidth + "height=" + parentHeight);
        LayoutParams videoLayoutParams = new LayoutParams(parentWidth, parentHeight);
        videoLayoutParams.gravity = Gravity.CENTER;
        addView(mVideoContainer, videoLayoutParams);
        recorder.setDisplayView(surfaceView, null);
    }

    /**
     * 初始化录制进入编辑的SurfaceView
     */
    private void initRecorderSurfaceView() {
        // Builds a standalone preview surface placed by the recorder's display parameters, and
        // adds it to mVideoContainer, so initVideoContainer has to run first.
        surfaceView = new SurfaceView(getContext());
        final android.view.ScaleGestureDetector scaleDetector = new android.view.ScaleGestureDetector(getContext(), this);

        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Log.d(TAG, e.toString());
                if (recorder == null) {
                    return true;
                }

                // Tap coordinates are normalized to the surface size before being passed to
                // setFocus: a tap at (540, 960) on a 1080×1920 surface focuses at (0.5, 0.5). The
                // indicator is placed using raw screen coordinates.
                float x = e.getX() / (float) surfaceView.getWidth();
                float y = e.getY() / (float) surfaceView.getHeight();
                recorder.setFocus(x, y);
                cameraFocusIndicator.showView();
                cameraFocusIndicator.setLocation(e.getRawX(), e.getRawY());
                return true;
            }

        });
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Two or more pointers go only to pinch zoom and a single pointer only to
                // tap-to-focus, so a pinch never triggers a focus tap.
                if (event.getPointerCount() >= 2) {
                    scaleDetector.onTouchEvent(event);
                } else if (event.getPointerCount() == 1) {
                    gestureDetector.onTouchEvent(event);
                }

                // Returning true consumes every touch, which keeps the gesture stream flowing to
                // the detectors.
                return true;
            }

        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The outline is a zero-radius rectangle the size of the view's visible area, and the
            // view is clipped to it, so preview content cannot draw outside the view's bounds.
            surfaceView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    int leftMargin = 0;
                    int topMargin = 0;
                    Rect selfRect = new Rect(leftMargin, topMargin,
                            rect.right - rect.left - leftMargin, rect.bottom - rect.top - topMargin);
                    outline.setRoundRect(selfRect, 0);
                }
            });
            surfaceView.setClipToOutline(true);
        }

        VideoDisplayParam param = recorder.getRecordDisplayParam();
        int videoOutputWidth = recorder.getVideoWidth();
        int videoOutputHeight = recorder.getVideoHeight();
        int videoParentWidth = ScreenUtils.getRealWidth(getContext());
        int videoParentHeight = videoParentWidth * videoOutputHeight / videoOutputWidth;
        // Display ratios and center come as fractions of the container. Example: on a 1080×1920
        // container, width ratio 1, height ratio 1 and center (0.5, 0.5) give 1080×1920 with both
        // margins at 0, before the 83 dp reduction below.
        int width = (int) (videoParentWidth * param.getWidthRatio());
        int height = (int) (videoParentHeight * param.getHeightRatio());

        // The surface height is reduced by 83 dp, converted to pixels for the current density.
        height = height - com.calnolor.wheat.ability.tools.ScreenUtils.dpToPx(83);
        int marginLeft = (int) ((param.getCenterX() - param.getWidthRatio() / 2) * videoParentWidth);
        int marginTop = (int) ((param.getCenterY() - param.getHeightRatio() / 2) * videoParentHeight);
        Log.d(TAG, "initRecorderSurfaceView: videoOutputWidth=" + videoOutputWidth + " videoOutputHeight=" + videoOutputHeight + " parentWidth=" + videoParentWidth + " parentHeight=" + videoParentHeight + " width=" + width + "height=" + height + " marginLeft=" + marginLeft + "marginTop=" + marginTop);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            frameLayout.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    int leftMargin = 0;
                    int topMargin = 0;
                    Rect selfRect = new Rect(leftMargin, topMargin,
                            rect.right - rect.left - leftMargin, rect.bottom - rect.top - topMargin);
                    outline.setRoundRect(selfRect, 0);
                }
            });
            frameLayout.setClipToOutline(true);
        }
        LayoutParams frameLayoutLayoutParams = new LayoutParams(width + 0, height + 0);
        frameLayoutLayoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(surfaceView, frameLayoutLayoutParams);

        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.leftMargin = marginLeft;
        layoutParams.topMargin = marginTop;
        mVideoContainer.addView(frameLayout, layoutParams);
    }

    private void initRecordUI() {
        initFragmentLayout();
        initCameraFocusIndicator();
    }

    private void initFragmentLayout() {
        // The control view has to exist and have the recorder before initRecordCameraSurfaceView,
        // which takes its surface and binds it to the recorder.
        recordControlView = new RecordControlView(getContext());
        recordControlView.setrecordInstance(recorder);
        initRecordCameraSurfaceView();
        recordControlView.setControlViewListener(new RecordViewListener() {
            @Override
            public void onBackClick() {
                if (mOnBackClickListener != null) {
                    mOnBackClickListener.onClick();
                }
            }

            @Override
            public void onCameraSwitch() {
                if (recorder != null) {
                    // The id returned by switchCamera is stored inverted: 0 is saved as 1 and any
                    // other id as 0, which setReSizeRatioMode later reads back as BACK and FRONT.
                    final int currentCameraId = recorder.switchCamera();

                    if (currentCameraId == 0) {
                        SpUtils.saveRecordCameraType(1);
                    } else {
                        SpUtils.saveRecordCameraType(0);
                    }

                    // The returned id is matched against each type's number, and the matching
                    // value replaces currentCameraType, which getCameraRotation relies on.
                    for (CameraType cameraType : CameraType.values()) {
                        if (cameraType.getType() == currentCameraId) {
                            currentCameraType = cameraType;
                        }
                    }
                    if (recordControlView != null) {

                        for (com.ralrobex.svideo.recorder.view.control.CameraType type : com.ralrobex.svideo.recorder.view.control.CameraType.values()) {
                            if (type.getType() == currentCameraId) {
                                recordControlView.setCameraType(type);
                            }
                        }

                        // After switching to the back camera with flash set to ON, the torch is
                        // switched on again.
                        if (recordControlView.getFlashType() == FlashType.ON
                                && recordControlView.getCameraType() == com.ralrobex.svideo.recorder.view.control.CameraType.BACK) {
                            recorder.setLight(com.aliyun.svideosdk.common.struct.recorder.FlashType.TORCH);
                        }
                    }
                    /**
                     * 摄像头切换
                     */
                    PublishVideoBasePageQtTrack.clickFlipCamera();
                }
            }

            @Override
            public void onLightSwitch(FlashType flashType) {
                if (recorder != null) {
                    for (com.aliyun.svideosdk.common.struct.recorder.FlashType type : com.aliyun.svideosdk.common.struct.recorder.FlashType.values()) {
                        // The control-view flash type and the recorder's flash type are separate
                        // enums, matched by their names.
                        if (flashType.toString().equals(type.toString())) {
                            recorder.setLight(type);
                        }
                    }
                }
                // Flash ON on the back camera is always applied as a steady torch, overriding the
                // mapped mode set just above.
                if (recordControlView.getFlashType() == FlashType.ON
                        && recordControlView.getCameraType() == com.ralrobex.svideo.recorder.view.control.CameraType.BACK) {
                    recorder.setLight(com.aliyun.svideosdk.common.struct.recorder.FlashType.TORCH);
                }
            }

            @Override
            public void onStartRecordClick() {

                // Drops the click while the flag is false, so a start cannot begin until the last
                // clip has completed or failed.
                if (!isRecordCompleteCalled) {
                    return;
                }
                /**
                 * 开始拍摄
                 */
                onStartRecord();
            }

            @Override
            public void onStopRecordClick() {
                if (!isRecordCompleteCalled) {
                    return;
                }
                /**
                 * 结束拍摄
                 */
                onStopRecord();
            }

            @Override
            public void onTakeAlbum() {
                // Limits the album picker to a single video before opening it.
                ToolsUtil.setMaxNum(1);
                ToolsUtil.selectVideos(activity, selectedItems, REQUEST_CODE_ALBUM);
                PublishVideoBasePageQtTrack.clickAlbumCamera();
                PublishVideoBasePageQtTrack.publish_video_select_video_pageExpore();
            }
        });
        // Tells the control view whether this is a mix recorder, matching the mix-mode toast given
        // in the clip-complete callback.
        recordControlView.setRecordType(recorder.isMixRecorder());
        addFullScreenView(recordControlView);
        recordControlView.setAspectRatio(aspectRatio);
        int videoOutputWidth = recorder.getVideoWidth();
        int videoOutputHeight = recorder.getVideoHeight();
        int realWidth = ScreenUtils.getRealWidth(activity);
        int realHeight = ScreenUtils.getRealHeight(activity);

        // These sizes are only logged; a view reports 0 for its measured size before its first
        // layout pass.
        int height = surfaceView.getMeasuredHeight();
        int width = surfaceView.getMeasuredWidth();
        Log.d(TAG, "videoOutputWidth=" + videoOutputWidth + " videoOutputHeight=" + videoOutputHeight + " realWidth=" + realWidth + " realHeight=" + realHeight);
        Log.d(TAG, "height=" + height + "  width=" + width);
    }

    private void initRecordCameraSurfaceView() {
        // Records and focuses on the surface owned by the control view and sets it as this view's
        // preview surface; its touch handling mirrors initRecorderSurfaceView.
        surfaceView = recordControlView.getSurface();

        final android.view.ScaleGestureDetector scaleDetector = new android.view.ScaleGestureDetector(getContext(), this);

        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Log.d(TAG, e.toString());
                if (recorder == null) {
                    return true;
                }

                float x = e.getX() / (float) surfaceView.getWidth();
                float y = e.getY() / (float) surfaceView.getHeight();
                recorder.setFocus(x, y);
                cameraFocusIndicator.showView();
                cameraFocusIndicator.setLocation(e.getRawX(), e.getRawY());
                return true;
            }

        });
        surfaceView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getPointerCount() >= 2) {
                    scaleDetector.onTouchEvent(event);
                } else if (event.getPointerCount() == 1) {
                    gestureDetector.onTouchEvent(event);
                }

                return true;
            }

        });

        // Binds the control view's surface as the recorder's display target.
        recorder.setDisplayView(surfaceView, null);
    }

    /**
     * 初始化拍摄对焦框
     */
    private void initCameraFocusIndicator() {
        cameraFocusIndicator = new RecordFocusView(getContext());
        // Added after the control view, so it is drawn on top of the controls and the preview.
        cameraFocusIndicator.setPadding(10, 10, 10, 10);
        // Show the indicator at the camera preview proper position
        addFullScreenView(cameraFocusIndicator);
    }

    /**
     * 当Activity暂停的时候，同步状态
     */
    public void onPause() {
        // While paused, onStartRecord still checks permissions and storage but does not start
        // recording.
        isActivityPaused = true;
    }

    /**
     * 当Activity暂停，重新启动的时候，同步状态
     */
    public void onResume() {
        isActivityPaused = false;
    }

    /**
     * Forwards the activity stop to the focus indicator.
     */
    public void onStop() {
        if (cameraFocusIndicator != null) {
            cameraFocusIndicator.activityStop();
        }
    }

    /**
     * 开始录制
     */
    private void onStartRecord() {
        //是否有录制所需权限
        if (!PermissionUtils.checkPermissionsGroup(getContext(), permission)) {
            if (activity != null) {
                PermissionUtils.requestPermissions(activity, permission,
                        PERMISSION_REQUEST_CODE);
                return;
            }
        }
        //判断内存空间是否不足
        if (CommonUtil.SDFreeSize() < 50 * 1000 * 1000) {
            ToastUtils.showShort(R.string.alivc_music_no_free_memory);
            return;
        }
        //是否配置成功
        if (recorder != null && !isActivityPaused) {
            // The control view enters the recording state before startRecording is called, so the
            // UI and the flag checked by onStopRecord already agree when progress starts.
            recordControlView.setHasRecordPiece(true);

            recordControlView.setRecordState(RecordState.RECORDING);
            recordControlView.setRecording(true);
            //录制视频存储位置
            String path = Constants.SDCardConstants.getDir(getContext().getApplicationContext()) + File.separator + System.currentTimeMillis() + "-record.mp4";
            recorder.setOutputPath(path);
            recorder.startRecording();

            Log.d(TAG,  "startRecording    isStopToCompleteDuration:" + isStopToCompleteDuration);
        }
    }

    /**
     * 结束录制
     */
    private void onStopRecord() {
        Log.d(TAG,  "stopRecord    isStopToCompleteDuration:" + isStopToCompleteDuration);

        // A stop already accepted and waiting for clip completion blocks further stops.
        if (recorder == null || isStopToCompleteDuration) {
            return;
        }

        /**
         * 在点击结束录制后，完成之前，禁止点击结束录制
         */
        /// 只有在当前录制中的状态，才能去点击完成
        if (recordControlView.isRecording()) {
            isStopToCompleteDuration = true;
            //停止录制
            if (dialog != null && dialog.isShowing()) {
                //如果dialog 不为空 且显示着就不停止
            } else {
                recorder.stopRecording();
            }
        }
    }

    /**
     * Prefers the stored activity and falls back to the view's context if it is a
     * FragmentActivity; returns null when neither gives one.
     */
    private FragmentManager getFragmentManager() {
        if (activity != null) {
            return activity.getSupportFragmentManager();
        }
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            return ((FragmentActivity) context).getSupportFragmentManager();
        }
        return null;
    }

    public void setRecordMute(boolean isMute) {
        if (recorder != null) {
            recorder.setMute(isMute);
        }
    }

    /**
     * 开始预览
     */
    public void startPreview() {
        if (recorder == null) {
            return;
        }
        // Clearing the pause first and then running any finish report held by onFinish sends it
        // now that the screen is back; the runnable is then dropped so it runs only once.
        mIsPause = false;
        if (runnable != null) {
            runnable.run();
        }
        runnable = null;
        recorder.startPreview();


        // The complete button is enabled only when the recorded total reaches the minimum length
        // or the maximum was hit. Example: 1500 recorded with a 2000 minimum keeps it disabled.
        if (clipManager.getDuration() < clipManager.getMinDuration() && !isMaxDurationRecord) {
            recordControlView.setCompleteEnable(false);
        } else {
            recordControlView.setCompleteEnable(true);
        }
        // The detector is only enabled on devices that can report orientation.
        if (mOrientationDetector != null) {
            if (mOrientationDetector.canDetectOrientation()) {
                mOrientationDetector.enable();
            }
        }
    }

    private Runnable runnable = null;

    private boolean mIsPause = false;
    /**
     * 停止预览
     */
    public void stopPreview() {
        if (recorder == null) {
            return;
        }
        // Marks the pause before anything else, so an onFinish arriving during or after this call
        // holds its report until startPreview.
        mIsPause = true;
        // A control view that is READY and not yet recording is moved to STOP.
        if (recordControlView != null && recordControlView.getRecordState().equals(RecordState.READY)) {
            recordControlView.setRecordState(RecordState.STOP);
            recordControlView.setRecording(false);
        }
        // An active recording is stopped before the preview, which leads to the usual
        // clip-complete and compose path.
        if (recordControlView != null && recordControlView.getRecordState().equals(RecordState.RECORDING)) {
            recorder.stopRecording();
        }
        recorder.stopPreview();
        if (mOrientationDetector != null) {
            mOrientationDetector.disable();
        }
        if (recordControlView != null) {
            // The flash setting is reset to OFF for the back camera so the control view does not
            // show it as on after resuming.
            if (recordControlView.getFlashType() == FlashType.ON
                    && recordControlView.getCameraType() == com.ralrobex.svideo.recorder.view.control.CameraType.BACK) {
                recordControlView.setFlashType(FlashType.OFF);
            }
        }
    }

    /**
     * 主流程结束，调用
     * 释放
     */
    public void destroyRecorder() {
        // The compose task is cancelled before the recorder is released, because its background
        // step calls the recorder.
        if (compostTask != null) {
            compostTask.cancel(true);
            compostTask = null;
        }
        if (recorder != null) {
            recorder.release();
            // Setting the recorder to null makes later calls such as startPreview, stopPreview,
            // setRecordMute and the pending clip-complete runnable return without acting.
            recorder = null;
            Log.i(TAG, "recorder destroy");
        }
        if (mOrientationDetector != null) {
            mOrientationDetector.setOrientationChangedListener(null);
        }
        // Clears the cached animated filter effects as part of the final teardown.
        AnimFilterLoadingView.clearCacheEffectFilter();
        onDestroy();
    }

    /**
     * Deletes the clips straight through the recorder's clip manager and does not touch the UI,
     * unlike the public deleteAllPart.
     */
    private void deleteAllParts() {
        if (recorder != null) {
            recorder.getClipManager().deleteAllPart();
        }
    }

    /**
     * 完成视频录制
     */
    private void finishRecording() {
        //有滤镜或者有配乐的情况下，比较耗时，所以这里显示一个正在生成的dialog
        if (dialog == null) {
            // The dialog cannot be cancelled by touch or back, so it stays until composing ends
            // through onFinish, onError or a failed task result.
            dialog = new ProgressDialog(getContext());
            dialog.setMessage(getResources().getString(R.string.alivc_recorder_record_create_video));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setProgressStyle(0);
        }
        dialog.show();
        recordControlView.setCompleteEnable(false);
        //异步Task
        compostTask = new FinishRecodingTask(RecordView.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 异步完成 结束录制任务
     */
    public static class FinishRecodingTask extends AsyncTask<Void, Integer, Integer> {

        /**
         * A weak reference, so the running task does not keep a destroyed view alive; when the
         * view is gone the task returns -1.
         */
        WeakReference<RecordView> viewWeakReference;

        FinishRecodingTask(RecordView recordFragment) {
            viewWeakReference = new WeakReference<>(recordFragment);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            if (viewWeakReference == null) {
                return -1;
            }
            RecordView recordView = viewWeakReference.get();
            if (recordView != null) {
                Log.i(TAG, "FinishRecodingTaskdoInBackground");
                // Composing the recorded clips runs here, off the UI thread; 0 means success.
                return recordView.recorder.finishRecording();
            }
            return -1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (viewWeakReference == null) {
                return;
            }
            // On success nothing happens here, because the dialog is dismissed and the listener
            // called from the recorder's onFinish callback. On failure a toast is shown and the
            // complete button is re-enabled.
            if (result != 0) {
                Log.d(TAG, "合成失败 错误码 : " + result);
                final RecordView recordView = viewWeakReference.get();
                if (recordView == null) {
                    return;
                }
                ToastUtils.showShort(R.string.alivc_record_mix_compose_failure);
                if (recordView.dialog != null && recordView.dialog.isShowing()) {
                    recordView.dialog.dismiss();
                    recordView.recordControlView.setCompleteEnable(true);
                }
                return;
            }
        }
    }

    /**
     * 当分段结束的时候回调
     *
     * @param success
     * @param currentSpeed
     */
    private void onClipComplete(boolean success, long currentSpeed) {
        // Puts the control view into STOP and ends its recording flag for both successful and
        // failed clips; only a success clears isHasPiece.
        recordControlView.setRecordState(RecordState.STOP);
        if (recordControlView != null) {
            recordControlView.setRecording(false);
        }
        if (!success) {
            return;
        }
        isHasPiece = false;
    }

    /**
     * 以铺满父布局的参数添加子View
     */
    private void addFullScreenView(View view) {
        // Used for the control overlay and the focus indicator, both of which cover the whole
        // view.
        addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }


    public void setBackClickListener(OnBackClickListener backClickListener) {
        mOnBackClickListener = backClickListener;
    }

    /**
     * Clears every part, then updates the UI: below the minimum the complete button is disabled,
     * and at a total of 0 the control view is told there are no pieces and isHasPiece is set back
     * to true.
     */
    public void deleteAllPart() {
        if (clipManager != null) {
            clipManager.deleteAllPart();
            if (clipManager.getDuration() < clipManager.getMinDuration()) {
                if (recordControlView != null) {
                    recordControlView.setCompleteEnable(false);
                }
            }
            if (clipManager.getDuration() == 0) {
                recordControlView.setHasRecordPiece(false);
                isHasPiece = true;
            }
        }
    }

    @Override
    public boolean onScale(android.view.ScaleGestureDetector detector) {
        // The scale factor stays relative to the gesture's start, so only its change is added.
        // Example: begin at 1.0, then 1.2, then 1.5 adds 0.2 and then 0.3, giving a zoom of 0.5;
        // values outside 0 to 1 are clamped.
        float factor = detector.getScaleFactor();
        float diff = factor - oldScaleFactor;
        currentZoom = currentZoom + (diff);
        oldScaleFactor = factor;
        if (currentZoom < 0) {
            currentZoom = 0;
        }
        if (currentZoom > 1) {
            currentZoom = 1;
        }
        recorder.setZoom(currentZoom);
        // Returning false makes the detector keep measuring from the span at the start, which the
        // difference against oldScaleFactor depends on.
        return false;
    }

    @Override
    public boolean onScaleBegin(android.view.ScaleGestureDetector detector) {
        // Takes the starting factor, so the first onScale adds only the movement made since the
        // pinch began.
        oldScaleFactor = detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(android.view.ScaleGestureDetector detector) {

    }

    public void setCompleteListener(OnFinishListener completeListener) {
        mOnFinishListener = completeListener;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public int getMaxRecordTime() {
        // Clamps the maximum into the range 0 to Integer.MAX_VALUE: -5 becomes 0, and 15000 passes
        // unchanged.
        return mMaxDuration < MIN_RECORD_TIME ? MIN_RECORD_TIME : (mMaxDuration > MAX_RECORD_TIME ? MAX_RECORD_TIME : mMaxDuration);
    }

    /**
     * 设置录制的比例
     *
     * @param mode
     */
    public void setReSizeRatioMode(int mode) {
        // Only aspectRatio keeps the caller's mode; the recorder always gets ratio mode 4, and the
        // surface takes the layout the recorder returns for it. Needs setRecorder to have run
        // first, since both the recorder and the surface are used.
        aspectRatio = mode;
        recorder.setRatioMode(4);
        surfaceView.setLayoutParams(recorder.getLayoutParams());
    }

    protected void onDestroy() {
        // Drops the activity reference so the view does not keep the activity alive after
        // teardown.
        if (activity != null) {
            activity = null;
        }
    }

    /**
     * Called when the control view's back button is pressed.
     */
    public interface OnBackClickListener {
        void onClick();
    }

    public interface OnFinishListener {
        /**
         * Gets the composed file path, the clip manager's total length read before the parts were
         * deleted, and the ratio mode held in aspectRatio.
         */
        void onComplete(String outputPath, int duration, int ratioMode);
    }

}
