/*
 * A single-camera implementation of the recorder interface. The constructor obtains an SDK
 * recorder and sets its output size from the input parameters, and most methods forward one-to-one
 * to that recorder. The mix-related parts are neutral: the play view is not used, isMixRecorder is
 * false, layout params fill the parent, and the display placement is the default
 * VideoDisplayParam.
 */
package com.ralrobex.svideo.recorder.mixrecorder;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.aliyun.svideosdk.common.callback.recorder.OnFrameCallback;
import com.aliyun.svideosdk.common.callback.recorder.OnRecordCallback;
import com.aliyun.svideosdk.common.callback.recorder.OnTextureIdCallback;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;
import com.aliyun.svideosdk.recorder.AliyunIClipManager;
import com.aliyun.svideosdk.recorder.AliyunIRecorder;
import com.aliyun.svideosdk.recorder.impl.AliyunRecorderCreator;
import com.ralrobex.svideo.recorder.bean.AlivcRecordInputParam;
import com.ralrobex.svideo.recorder.bean.VideoDisplayParam;

/**
 * 普通录制：包装SDK的AliyunIRecorder
 */
public class AlivcRecorder implements AlivcIMixRecorderInterface {
    /**
     * Not final because release clears it. The forwarding methods expect it to be non-null.
     */
    private AliyunIRecorder recorder;
    /**
     * Default placement, centred and full size in FILL mode. The same instance is returned on
     * every call.
     */
    private final VideoDisplayParam displayParam = new VideoDisplayParam();
    /**
     * Copied from inputParam and overwritten by setRatioMode and setResolutionMode. The SDK's
     * video size is set once in the constructor, from inputParam.
     */
    private int resolutionMode;
    private int ratioMode;

    public AlivcRecorder(Context context, AlivcRecordInputParam inputParam) {
        recorder = AliyunRecorderCreator.getRecorderInstance(context);
        resolutionMode = inputParam.getResolutionMode();
        ratioMode = inputParam.getRatioMode();
        // The output size comes from inputParam's mode tables; the defaults give 720x1280.
        recorder.setVideoSize(inputParam.getVideoWidth(), inputParam.getVideoHeight());
    }

    @Override
    public void setDisplayView(SurfaceView surfaceView, SurfaceView playView) {
        // Only the camera surface is bound; playView is not used here.
        recorder.setDisplayView(surfaceView);
    }

    @Override public void startPreview() { recorder.startPreview(); }
    @Override public void stopPreview() { recorder.stopPreview(); }
    @Override public void startRecording() { recorder.startRecording(); }
    @Override public void stopRecording() { recorder.stopRecording(); }
    /**
     * Passes the SDK's status code through unchanged.
     */
    @Override public int finishRecording() { return recorder.finishRecording(); }
    @Override public AliyunIClipManager getClipManager() { return recorder.getClipManager(); }
    @Override public void setOutputPath(String path) { recorder.setOutputPath(path); }
    @Override public void setCamera(CameraType cameraType) { recorder.setCamera(cameraType); }
    /**
     * Both return the SDK's values directly, with no mapping.
     */
    @Override public int switchCamera() { return recorder.switchCamera(); }
    @Override public int getCameraCount() { return recorder.getCameraCount(); }
    @Override public void setLight(FlashType flashType) { recorder.setLight(flashType); }
    @Override public void setZoom(float rate) { recorder.setZoom(rate); }
    @Override public void setFocus(float x, float y) { recorder.setFocus(x, y); }
    @Override public void setFocusMode(int mode) { recorder.setFocusMode(mode); }
    @Override public void setMute(boolean isMute) { recorder.setMute(isMute); }
    @Override public void setGop(int gop) { recorder.setGop(gop); }

    @Override
    public void setRatioMode(int ratioMode) {
        this.ratioMode = ratioMode;
    }

    @Override
    public void setResolutionMode(int resolutionMode) {
        this.resolutionMode = resolutionMode;
    }

    @Override public void setRotation(int rotation) { recorder.setRotation(rotation); }
    @Override public void useFlip(boolean isUseFlip) { }
    @Override public void setBeautyLevel(int level) { recorder.setBeautyLevel(level); }
    @Override public void setFaceTrackInternalMaxFaceCount(int count) { recorder.setFaceTrackInternalMaxFaceCount(count); }
    /**
     * Read from the SDK, not recomputed from the stored mode fields.
     */
    @Override public int getVideoWidth() { return recorder.getVideoWidth(); }
    @Override public int getVideoHeight() { return recorder.getVideoHeight(); }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        // A fresh object is created per call, so a caller may modify it without affecting others.
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override public VideoDisplayParam getRecordDisplayParam() { return displayParam; }
    @Override public boolean isMixRecorder() { return false; }
    @Override public void setOnRecordCallback(OnRecordCallback callback) { recorder.setOnRecordCallback(callback); }
    @Override public void setOnFrameCallback(OnFrameCallback callback) { recorder.setOnFrameCallback(callback); }
    @Override public void setOnTextureIdCallback(OnTextureIdCallback callback) { recorder.setOnTextureIdCallback(callback); }

    @Override
    public void release() {
        // The null check lets release be called more than once; later calls do nothing.
        if (recorder != null) {
            recorder.destroy();
            recorder = null;
        }
    }
}
