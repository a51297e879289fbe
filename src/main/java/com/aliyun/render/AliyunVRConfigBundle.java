/*
 * Holds the settings for one VR render session, built by chaining setters after newInstance(): a
 * media path or URI, a mime-type bit mask that also decides image mode, and an optional player to
 * reuse.
 */
package com.aliyun.render;

import android.text.TextUtils;

import com.aliyun.player.AliPlayer;

import java.io.Serializable;

public class AliyunVRConfigBundle implements Serializable {
    private String filePath = null;
    private String uri      = null;
    private boolean   imageModeEnabled;
    private int mimeType;
    private AliPlayer mAliPlayer;

    private AliyunVRConfigBundle() {
        imageModeEnabled = false;
    }

    public AliPlayer getAliplayer() {

        return mAliPlayer;
    }

    /**
     * A non-empty file path always wins; otherwise the URI is returned, which may itself be null.
     */
    public String getFilePath() {
        if (!TextUtils.isEmpty(filePath)){
            return filePath;
        }
        return uri;
    }

    public int getMimeType() {
        return mimeType;
    }

    public boolean isImageModeEnabled() {
        return imageModeEnabled;
    }

    public static AliyunVRConfigBundle newInstance() {
        return new AliyunVRConfigBundle();
    }

    public AliyunVRConfigBundle setAliPlayer(AliPlayer aliPlayer) {
        mAliPlayer = aliPlayer;
        return this;
    }

    public AliyunVRConfigBundle setFilePath(String path) {
        this.filePath = path;
        return this;
    }

    public AliyunVRConfigBundle setMimeType(int mimeType) {
        // Image mode is recomputed on every call from the mask, e.g. 5 & 4 = 4 turns it on, while
        // 3 & 4 = 0 turns it off.
        this.mimeType = mimeType;
        // bit 4 marks picture (image) mode
        this.imageModeEnabled = (mimeType & 4) != 0;
        return this;
    }

    public AliyunVRConfigBundle setUri(String uri) {
        this.uri = uri;
        return this;
    }

}
