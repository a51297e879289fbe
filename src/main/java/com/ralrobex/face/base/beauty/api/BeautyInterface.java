package com.ralrobex.face.base.beauty.api;

import android.hardware.Camera;

/**
 * 美颜处理接口：录制画面的每一帧和纹理经过这里
 */
public interface BeautyInterface {

    /**
     * Camera frame (NV21) for engines that track faces on the CPU side.
     */
    void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo info);

    /**
     * Returns the texture to render: the processed one, or textureId unchanged.
     */
    int onTextureIdBack(int textureId, int width, int height, float[] matrix, int cameraType);

    void setDeviceOrientation(int deviceOrientation, int displayOrientation);

    void release();
}
