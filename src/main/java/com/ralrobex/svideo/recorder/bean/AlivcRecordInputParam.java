/*
 * Recording settings built through Builder. Defaults are 720P, 9:16, a 15 s maximum, a 2 s minimum
 * and GOP 5. getVideoWidth and getVideoHeight turn the resolution and ratio modes into a pixel
 * output size.
 */
package com.ralrobex.svideo.recorder.bean;

import com.ralrobex.face.base.beauty.api.constant.BeautySDKType;

/**
 * 录制输入参数，时长单位毫秒
 */
public class AlivcRecordInputParam {
    /** 9:16 */
    public static final int RATIO_MODE_9_16 = 2;
    /** 720P */
    public static final int RESOLUTION_720P = 3;

    private int mResolutionMode = RESOLUTION_720P;
    private int mRatioMode = RATIO_MODE_9_16;
    private int mMaxDuration = 15 * 1000;
    private int mMinDuration = 2 * 1000;
    private int mGop = 5;
    private boolean useFlip;
    private boolean isSvideoRace;
    /**
     * Stays null unless setRenderingMode is called.
     */
    private BeautySDKType mRenderingMode;

    public int getResolutionMode() { return mResolutionMode; }
    public int getRatioMode() { return mRatioMode; }
    public int getMaxDuration() { return mMaxDuration; }
    public int getMinDuration() { return mMinDuration; }
    public int getGop() { return mGop; }
    public boolean isUseFlip() { return useFlip; }
    public boolean isSvideoRace() { return isSvideoRace; }
    public BeautySDKType getmRenderingMode() { return mRenderingMode; }

    /**
     * 输出宽度由分辨率决定：360/480/540/720
     */
    public int getVideoWidth() {
        // Mode codes 0, 1 and 2 map to explicit widths. 3 (RESOLUTION_720P) and any other value
        // fall through to 720.
        switch (mResolutionMode) {
            case 0:
                return 360;
            case 1:
                return 480;
            case 2:
                return 540;
            default:
                return 720;
        }
    }

    /**
     * 高度由比例决定：0 为 1:1，1 为 3:4，其余 9:16
     */
    public int getVideoHeight() {
        // Integer arithmetic truncates. Width 540 at 3:4 gives 540*4/3 = 720, and width 480 at
        // 9:16 gives 7680/9 = 853.
        int width = getVideoWidth();
        switch (mRatioMode) {
            case 0:
                return width;
            case 1:
                return width * 4 / 3;
            default:
                return width * 16 / 9;
        }
    }

    public static class Builder {
        /**
         * Builder mutates one shared instance and build returns it. Setters called after build
         * therefore change the returned object, and a second build returns that same object.
         */
        private final AlivcRecordInputParam param = new AlivcRecordInputParam();

        public Builder setResolutionMode(int v) { param.mResolutionMode = v; return this; }
        public Builder setRatioMode(int v) { param.mRatioMode = v; return this; }
        public Builder setMaxDuration(int v) { param.mMaxDuration = v; return this; }
        public Builder setMinDuration(int v) { param.mMinDuration = v; return this; }
        public Builder setGop(int v) { param.mGop = v; return this; }
        public Builder setUseFlip(boolean v) { param.useFlip = v; return this; }
        public Builder setSvideoRace(boolean v) { param.isSvideoRace = v; return this; }
        public Builder setRenderingMode(BeautySDKType v) { param.mRenderingMode = v; return this; }
        public AlivcRecordInputParam build() { return param; }
    }
}
