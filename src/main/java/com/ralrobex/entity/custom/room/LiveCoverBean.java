/*
 * Holds a cover's fileId, its url and previewUrl, and a callback string, all with plain accessors.
 */
package com.ralrobex.entity.custom.room;

import java.io.Serializable;

public class LiveCoverBean implements Serializable {
    /**
     * callback is a plain string here; nothing in this class calls or parses it.
     */
    private String callback;
    private String fileId;
    /**
     * previewUrl and url are independent; neither is filled from the other.
     */
    private String previewUrl;
    private String url;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
