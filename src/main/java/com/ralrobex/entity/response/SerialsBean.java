/*
 * Holds one item of a series: id, title, creator fields, a storage URL, a size and an orientation
 * flag, each with a plain getter and setter. contentSize is a string, not a number, so it reads
 * back exactly as set and is null until set.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class SerialsBean implements Serializable {
    private String contentSize;
    private String createUser;
    private String creatorId;
    private String id;
    private String ossUrl;
    private String title;
    /**
     * Primitive boolean with an is-getter, so the property is named vertical; it reads false until
     * set.
     */
    private boolean vertical;

    public String getContentSize() {
        return contentSize;
    }

    public void setContentSize(String contentSize) {
        this.contentSize = contentSize;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }
}
