/*
 * Holds a content id together with its collect and like state, with plain accessors for each.
 * collectStatus is an int and like is a boolean, so an unset bean reads 0 and false, just like an
 * explicit 0 and false.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class ShortVideoCollectAndLikeBean implements Serializable {
    private int collectStatus;
    private String contentId;
    private boolean like;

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

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
