/*
 * Collects the settings for one video edit session. It can be created only through the nested
 * Builder, which writes straight into a single instance and returns it from build. Defaults are 30
 * fps, GOP 250, ratio 9:16, 720P, CRF 23 and hardware H.264. generateVideoParam turns the
 * resolution and ratio modes into pixel sizes and hands them, with the encoder settings, to
 * AliyunVideoParam.Builder. generateMixVideoParam reuses that result with the width doubled.
 */
package com.ralrobex.svideo.editor.bean;

import com.aliyun.svideosdk.common.struct.common.AliyunVideoParam;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.ralrobex.svideo.media.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频编辑输入参数
 */
public class AlivcEditInputParam {
    /** 比例：1:1、3:4、9:16、原比例 */
    public static final int RATIO_MODE_1_1 = 0;
    public static final int RATIO_MODE_3_4 = 1;
    public static final int RATIO_MODE_9_16 = 2;
    public static final int RATIO_MODE_ORIGINAL = 3;
    /** 分辨率：360P、480P、540P、720P */
    public static final int RESOLUTION_360P = 0;
    /**
     * These values are only switch keys. Any value other than 0, 1 or 2, not only 3, gives a width
     * of 720.
     */
    public static final int RESOLUTION_480P = 1;
    public static final int RESOLUTION_540P = 2;
    public static final int RESOLUTION_720P = 3;

    /**
     * These defaults apply to every field whose Builder setter is never called.
     */
    private int mFrameRate = 30;
    private int mGop = 250;
    private int mRatio = RATIO_MODE_9_16;
    private VideoQuality mVideoQuality = VideoQuality.HD;
    private int mResolutionMode = RESOLUTION_720P;
    private VideoCodecs mVideoCodec = VideoCodecs.H264_HARDWARE;
    private int mCrf = 23;
    private float mScaleRate = 1f;
    private VideoDisplayMode mScaleMode = VideoDisplayMode.FILL;
    private boolean mHasTailAnimation;
    private boolean canReplaceMusic = true;
    private boolean hasWaterMark;
    private boolean isMixRecorder;
    private boolean mDeNoise;
    private boolean horizontalFlip;
    /**
     * Starts empty and only grows through Builder.addMediaInfos. getMediaInfos returns this same
     * list, so changes made by a caller change the param.
     */
    private ArrayList<MediaInfo> mMediaInfos = new ArrayList<>();

    /**
     * Private, so instances can be made only through Builder.
     */
    private AlivcEditInputParam() {
    }

    public int getFrameRate() { return mFrameRate; }
    public int getGop() { return mGop; }
    public int getRatio() { return mRatio; }
    public VideoQuality getVideoQuality() { return mVideoQuality; }
    public int getResolutionMode() { return mResolutionMode; }
    public VideoCodecs getVideoCodec() { return mVideoCodec; }
    public int getCrf() { return mCrf; }
    public float getScaleRate() { return mScaleRate; }
    public VideoDisplayMode getScaleMode() { return mScaleMode; }
    public boolean isHasTailAnimation() { return mHasTailAnimation; }
    public boolean isCanReplaceMusic() { return canReplaceMusic; }
    public boolean isHasWaterMark() { return hasWaterMark; }
    public boolean isMixRecorder() { return isMixRecorder; }
    public boolean getDeNoise() { return mDeNoise; }
    public boolean isHorizontalFlip() { return horizontalFlip; }
    public ArrayList<MediaInfo> getMediaInfos() { return mMediaInfos; }

    /**
     * 输出宽度由分辨率决定，高度由比例决定（原比例按9:16）
     */
    public AliyunVideoParam generateVideoParam() {
        int width;
        // The width depends only on the resolution mode; for example, 540P gives 540.
        switch (mResolutionMode) {
            case RESOLUTION_360P:
                width = 360;
                break;
            case RESOLUTION_480P:
                width = 480;
                break;
            case RESOLUTION_540P:
                width = 540;
                break;
            default:
                width = 720;
                break;
        }
        int height;
        // The height follows from the width with integer division. For example, 540P at 3:4 gives
        // 720, 720P at 9:16 gives 1280, and 480P at 9:16 gives 853 after truncation.
        switch (mRatio) {
            case RATIO_MODE_1_1:
                height = width;
                break;
            case RATIO_MODE_3_4:
                height = width * 4 / 3;
                break;
            default:
                height = width * 16 / 9;
                break;
        }
        // Only the encoding fields go into the video param. Flags such as watermark, tail
        // animation, denoise and flip stay on this object for callers to read.
        return new AliyunVideoParam.Builder()
                .frameRate(mFrameRate)
                .gop(mGop)
                .crf(mCrf)
                .videoQuality(mVideoQuality)
                .scaleMode(mScaleMode)
                .scaleRate(mScaleRate)
                .videoCodec(mVideoCodec)
                .outputWidth(width)
                .outputHeight(height)
                .build();
    }

    /**
     * 合拍输出为左右两路，宽度加倍
     */
    public AliyunVideoParam generateMixVideoParam() {
        // Each call builds a fresh param, so the doubling never adds up across calls. For example,
        // 720P at 9:16 gives 1440x1280.
        AliyunVideoParam param = generateVideoParam();
        param.setOutputWidth(param.getOutputWidth() * 2);
        return param;
    }

    public static class Builder {
        /**
         * Holds one instance, and build returns it without copying. Setters called after build, or
         * a second build, change the same object.
         */
        private final AlivcEditInputParam param = new AlivcEditInputParam();

        public Builder setFrameRate(int v) { param.mFrameRate = v; return this; }
        public Builder setGop(int v) { param.mGop = v; return this; }
        public Builder setRatio(int v) { param.mRatio = v; return this; }
        public Builder setVideoQuality(VideoQuality v) { param.mVideoQuality = v; return this; }
        public Builder setResolutionMode(int v) { param.mResolutionMode = v; return this; }
        public Builder setVideoCodec(VideoCodecs v) { param.mVideoCodec = v; return this; }
        public Builder setCrf(int v) { param.mCrf = v; return this; }
        public Builder setScaleRate(float v) { param.mScaleRate = v; return this; }
        public Builder setScaleMode(VideoDisplayMode v) { param.mScaleMode = v; return this; }
        public Builder setHasTailAnimation(boolean v) { param.mHasTailAnimation = v; return this; }
        public Builder setCanReplaceMusic(boolean v) { param.canReplaceMusic = v; return this; }
        public Builder setHasWaterMark(boolean v) { param.hasWaterMark = v; return this; }
        public Builder setIsMixRecorder(boolean v) { param.isMixRecorder = v; return this; }
        public Builder setDeNoise(boolean v) { param.mDeNoise = v; return this; }
        public Builder setHorizontalFlip(boolean v) { param.horizontalFlip = v; return this; }

        public Builder addMediaInfos(List<MediaInfo> infos) {
            // A null list is ignored. Repeated calls append, so duplicates are kept.
            if (infos != null) {
                param.mMediaInfos.addAll(infos);
            }
            return this;
        }

        public AlivcEditInputParam build() { return param; }
    }
}
