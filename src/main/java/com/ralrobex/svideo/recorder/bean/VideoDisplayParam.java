/*
 * The placement of the recorder preview inside its parent: a centre point and a size, both as
 * fractions, plus an SDK display mode. The class has no setters.
 */
package com.ralrobex.svideo.recorder.bean;

import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;

/**
 * 录制画面在父布局中的位置：中心点和宽高占比（0~1）
 */
public class VideoDisplayParam {
    /**
     * Defaults describe a centred, full-parent FILL placement. centerX 0.5 with widthRatio 0.5
     * would span the middle half of the parent, from 0.25 to 0.75.
     */
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    private float widthRatio = 1f;
    private float heightRatio = 1f;
    private VideoDisplayMode displayMode = VideoDisplayMode.FILL;

    public VideoDisplayParam() {
    }

    public VideoDisplayParam(float centerX, float centerY, float widthRatio, float heightRatio, VideoDisplayMode displayMode) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.displayMode = displayMode;
    }

    public float getCenterX() { return centerX; }
    public float getCenterY() { return centerY; }
    public float getWidthRatio() { return widthRatio; }
    public float getHeightRatio() { return heightRatio; }
    public VideoDisplayMode getDisplayMode() { return displayMode; }
}
