/*
 * Mutable bean that carries an edit session's results through plain getters and setters, with no
 * checks or derived values. Fields that were never set read as null or zero.
 */
package com.ralrobex.svideo.editor.bean;

import com.aliyun.svideosdk.common.struct.common.AliyunVideoParam;

/**
 * 视频编辑完成后的输出参数
 */
public class AlivcEditOutputParam {
    private String configPath;
    private String thumbnailPath;
    private int outputVideoWidth;
    private int outputVideoHeight;
    /**
     * Stored on its own and never computed from the output width and height here. A caller that
     * changes the size must also set the ratio if the two should match.
     */
    private float videoRatio;
    private AliyunVideoParam videoParam;

    public String getConfigPath() { return configPath; }
    public void setConfigPath(String configPath) { this.configPath = configPath; }
    public String getThumbnailPath() { return thumbnailPath; }
    public void setThumbnailPath(String thumbnailPath) { this.thumbnailPath = thumbnailPath; }
    public int getOutputVideoWidth() { return outputVideoWidth; }
    public void setOutputVideoWidth(int outputVideoWidth) { this.outputVideoWidth = outputVideoWidth; }
    public int getOutputVideoHeight() { return outputVideoHeight; }
    public void setOutputVideoHeight(int outputVideoHeight) { this.outputVideoHeight = outputVideoHeight; }
    public float getVideoRatio() { return videoRatio; }
    public void setVideoRatio(float videoRatio) { this.videoRatio = videoRatio; }
    public AliyunVideoParam getVideoParam() { return videoParam; }
    public void setVideoParam(AliyunVideoParam videoParam) { this.videoParam = videoParam; }
}
