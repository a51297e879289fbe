/*
 * Holds interaction counts for one piece of content, identified by contentId plus contentSource:
 * collect, comment, like and share numbers. The counts are primitive ints that read 0 when unset,
 * so a missing count and a real zero look the same.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class BatchVideoNumberBean implements Serializable {
    private int collectNum;
    private int commentNum;
    private String contentId;
    /**
     * contentSource is a String here and in BatchVideoStatusBean but an int in CollectBean, so
     * matching entries across these beans needs a conversion.
     */
    private String contentSource;
    private int likeNum;
    private int shareNum;

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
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

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }
}
