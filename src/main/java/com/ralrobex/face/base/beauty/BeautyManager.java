/*
 * Fills the BeautyInterface slot without touching the picture. The only state it keeps is the pair
 * of orientation values from setDeviceOrientation, overwritten on each call, and release has
 * nothing to free.
 */
package com.ralrobex.face.base.beauty;

import android.hardware.Camera;

import com.ralrobex.face.base.beauty.api.BeautyInterface;

/**
 * 默认美颜：美颜由录制器自身的 setBeautyLevel 完成，这里不改动画面，纹理原样返回
 */
public class BeautyManager implements BeautyInterface {

    private int deviceOrientation;
    private int displayOrientation;

    @Override
    public void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo info) {
    }

    @Override
    public int onTextureIdBack(int textureId, int width, int height, float[] matrix, int cameraType) {
        return textureId;
    }

    @Override
    public void setDeviceOrientation(int deviceOrientation, int displayOrientation) {
        this.deviceOrientation = deviceOrientation;
        this.displayOrientation = displayOrientation;
    }

    @Override
    public void release() {
    }
}
