/*
 * The recorder contract that the recording UI programs against. It lets a plain camera recorder
 * and a recorder with an extra play view be swapped, and isMixRecorder tells callers which kind
 * they hold.
 */
package com.ralrobex.svideo.recorder.mixrecorder;

import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.aliyun.svideosdk.common.callback.recorder.OnFrameCallback;
import com.aliyun.svideosdk.common.callback.recorder.OnRecordCallback;
import com.aliyun.svideosdk.common.callback.recorder.OnTextureIdCallback;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;
import com.aliyun.svideosdk.recorder.AliyunIClipManager;
import com.ralrobex.svideo.recorder.bean.VideoDisplayParam;

/**
 * 录制器接口：普通录制与合拍录制共用
 */
public interface AlivcIMixRecorderInterface {
    /**
     * @param surfaceView 相机预览
     * @param playView    合拍时的播放画面，普通录制为null
     */
    void setDisplayView(SurfaceView surfaceView, SurfaceView playView);

    void startPreview();

    void stopPreview();

    void startRecording();

    void stopRecording();

    /**
     * 合成所有片段，0 为成功，结果通过 onFinish 回调
     */
    int finishRecording();

    AliyunIClipManager getClipManager();

    void setOutputPath(String path);

    void setCamera(CameraType cameraType);

    int switchCamera();

    int getCameraCount();

    void setLight(FlashType flashType);

    void setZoom(float rate);

    void setFocus(float x, float y);

    void setFocusMode(int mode);

    void setMute(boolean isMute);

    void setGop(int gop);

    void setRatioMode(int ratioMode);

    void setResolutionMode(int resolutionMode);

    void setRotation(int rotation);

    void useFlip(boolean isUseFlip);

    void setBeautyLevel(int level);

    void setFaceTrackInternalMaxFaceCount(int count);

    /**
     * The output size in pixels as reported by the implementation. AlivcRecorder reads it from the
     * SDK rather than recomputing it.
     */
    int getVideoWidth();

    int getVideoHeight();

    /**
     * Layout params for the preview surface inside a FrameLayout parent. AlivcRecorder returns new
     * match-parent params on each call.
     */
    FrameLayout.LayoutParams getLayoutParams();

    /**
     * The relative placement of the preview, as 0 to 1 fractions of the parent.
     */
    VideoDisplayParam getRecordDisplayParam();

    boolean isMixRecorder();

    void setOnRecordCallback(OnRecordCallback callback);

    void setOnFrameCallback(OnFrameCallback callback);

    void setOnTextureIdCallback(OnTextureIdCallback callback);

    /**
     * Call this last. AlivcRecorder drops its SDK recorder here, and its other methods use that
     * recorder without a null check.
     */
    void release();
}
