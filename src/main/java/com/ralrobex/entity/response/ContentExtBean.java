/*
 * Holds four int settings for a piece of content behind plain getters and setters with no range
 * checks.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class ContentExtBean implements Serializable {
    /**
     * An unset value reads 0, which the listed modes treat as showing both the original and the
     * virtual counts.
     */
    private int likesStyle; // 点赞显示方式 0原始值和虚拟值 1 原始值 2 虚拟值 3 不展示
    private int openComment;// 增长评论数
    private int openDownload;// 开启下载
    private int openLikes;// 增长点赞数

    public int getLikesStyle() {
        return likesStyle;
    }

    public void setLikesStyle(int likesStyle) {
        this.likesStyle = likesStyle;
    }

    public int getOpenComment() {
        return openComment;
    }

    public void setOpenComment(int openComment) {
        this.openComment = openComment;
    }

    public int getOpenDownload() {
        return openDownload;
    }

    public void setOpenDownload(int openDownload) {
        this.openDownload = openDownload;
    }

    public int getOpenLikes() {
        return openLikes;
    }

    public void setOpenLikes(int openLikes) {
        this.openLikes = openLikes;
    }
}
