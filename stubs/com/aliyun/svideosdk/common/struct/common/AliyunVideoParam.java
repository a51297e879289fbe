// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
package com.aliyun.svideosdk.common.struct.common;

import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;

import java.io.Serializable;

public class AliyunVideoParam implements Serializable {
    private int frameRate = 30;
    private int gop = 250;
    private int crf = 23;
    private int bitrate;
    private int outputWidth = 720;
    private int outputHeight = 1280;
    private VideoQuality videoQuality = VideoQuality.HD;
    private VideoDisplayMode scaleMode = VideoDisplayMode.FILL;
    private VideoCodecs videoCodec = VideoCodecs.H264_HARDWARE;
    private float scaleRate = 1f;

    public int getFrameRate() { return frameRate; }
    public void setFrameRate(int frameRate) { this.frameRate = frameRate; }
    public int getGop() { return gop; }
    public void setGop(int gop) { this.gop = gop; }
    public int getCrf() { return crf; }
    public void setCrf(int crf) { this.crf = crf; }
    public int getBitrate() { return bitrate; }
    public void setBitrate(int bitrate) { this.bitrate = bitrate; }
    public int getOutputWidth() { return outputWidth; }
    public void setOutputWidth(int outputWidth) { this.outputWidth = outputWidth; }
    public int getOutputHeight() { return outputHeight; }
    public void setOutputHeight(int outputHeight) { this.outputHeight = outputHeight; }
    public VideoQuality getVideoQuality() { return videoQuality; }
    public void setVideoQuality(VideoQuality videoQuality) { this.videoQuality = videoQuality; }
    public VideoDisplayMode getScaleMode() { return scaleMode; }
    public void setScaleMode(VideoDisplayMode scaleMode) { this.scaleMode = scaleMode; }
    public VideoCodecs getVideoCodec() { return videoCodec; }
    public void setVideoCodec(VideoCodecs videoCodec) { this.videoCodec = videoCodec; }
    public float getScaleRate() { return scaleRate; }
    public void setScaleRate(float scaleRate) { this.scaleRate = scaleRate; }

    public static class Builder {
        private final AliyunVideoParam p = new AliyunVideoParam();

        public Builder frameRate(int v) { p.frameRate = v; return this; }
        public Builder gop(int v) { p.gop = v; return this; }
        public Builder crf(int v) { p.crf = v; return this; }
        public Builder bitrate(int v) { p.bitrate = v; return this; }
        public Builder outputWidth(int v) { p.outputWidth = v; return this; }
        public Builder outputHeight(int v) { p.outputHeight = v; return this; }
        public Builder videoQuality(VideoQuality v) { p.videoQuality = v; return this; }
        public Builder scaleMode(VideoDisplayMode v) { p.scaleMode = v; return this; }
        public Builder videoCodec(VideoCodecs v) { p.videoCodec = v; return this; }
        public Builder scaleRate(float v) { p.scaleRate = v; return this; }
        public AliyunVideoParam build() { return p; }
    }
}
