// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
package com.aliyun.svideosdk.recorder;

import android.view.SurfaceView;

import com.aliyun.svideosdk.common.callback.recorder.OnFrameCallback;
import com.aliyun.svideosdk.common.callback.recorder.OnRecordCallback;
import com.aliyun.svideosdk.common.callback.recorder.OnTextureIdCallback;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;

public interface AliyunIRecorder {
    void setDisplayView(SurfaceView surfaceView);

    void setOutputPath(String path);

    String getOutputPath();

    void setVideoSize(int width, int height);

    int getVideoWidth();

    int getVideoHeight();

    void setGop(int gop);

    void setMute(boolean mute);

    void setCamera(CameraType type);

    int switchCamera();

    int getCameraCount();

    void setLight(FlashType flashType);

    void setZoom(float zoom);

    void setFocus(float x, float y);

    void setFocusMode(int mode);

    void setRotation(int rotation);

    void setBeautyLevel(int level);

    void setFaceTrackInternalMaxFaceCount(int count);

    void startPreview();

    void stopPreview();

    boolean isPreviewing();

    void startRecording();

    void stopRecording();

    boolean isRecording();

    /** Joins the parts into the output file; 0 on success. onFinish reports the file. */
    int finishRecording();

    AliyunIClipManager getClipManager();

    void setOnRecordCallback(OnRecordCallback callback);

    void setOnFrameCallback(OnFrameCallback callback);

    void setOnTextureIdCallback(OnTextureIdCallback callback);

    void destroy();
}
