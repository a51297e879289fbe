/*
 * Holds collect and like status ints for one piece of content, keyed by contentId and
 * contentSource. Both statuses default to 0 when unset. The class gives particular values no
 * meaning, so callers must know the encoding.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class BatchVideoStatusBean implements Serializable {
    private int collectStatus;
    private String contentId;
    private String contentSource;
    private int likeStatus;

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentSource() {
        return contentSource;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }
}
