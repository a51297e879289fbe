/*
 * Holds one live-stream search result: author details, two cover image URLs, timing text and a
 * status, each a string with a plain getter and setter. Nothing is parsed or checked, so status,
 * liveEndTime and timeDescription read back exactly as set. The horizontalImage flag is stored on
 * its own and is not derived from which cover URL is present. One public field, expose, sits
 * outside the accessor pattern.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class SearchLiveBean implements Serializable {
    private String authIcon;
    private String authorHeaderUrl;
    private String authorName;
    private String authorUserId;
    private String authorUserType;
    private String creatorId;
    /**
     * Both orientations of cover URL are kept side by side; either may be null when only the other
     * was set.
     */
    private String horizontalImageCoverUrl;
    private String id;
    private String liveEndTime;
    private String status;
    private String timeDescription;
    private String title;
    private String verticalImageCoverUrl;
    /**
     * Primitive boolean, so it reads false until set, whatever the cover URLs hold.
     */
    private boolean horizontalImage;
    /**
     * Public with no getter or setter, so code reads and writes it directly; it starts false, and
     * no method here changes it.
     */
    public boolean expose;

    public String getAuthIcon() {
        return authIcon;
    }

    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public String getAuthorHeaderUrl() {
        return authorHeaderUrl;
    }

    public void setAuthorHeaderUrl(String authorHeaderUrl) {
        this.authorHeaderUrl = authorHeaderUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public void setAuthorUserId(String authorUserId) {
        this.authorUserId = authorUserId;
    }

    public String getAuthorUserType() {
        return authorUserType;
    }

    public void setAuthorUserType(String authorUserType) {
        this.authorUserType = authorUserType;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getHorizontalImageCoverUrl() {
        return horizontalImageCoverUrl;
    }

    public void setHorizontalImageCoverUrl(String horizontalImageCoverUrl) {
        this.horizontalImageCoverUrl = horizontalImageCoverUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimeDescription() {
        return timeDescription;
    }

    public void setTimeDescription(String timeDescription) {
        this.timeDescription = timeDescription;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVerticalImageCoverUrl() {
        return verticalImageCoverUrl;
    }

    public void setVerticalImageCoverUrl(String verticalImageCoverUrl) {
        this.verticalImageCoverUrl = verticalImageCoverUrl;
    }

    /**
     * Boolean accessors use the is prefix, so the bean property is named horizontalImage, not
     * isHorizontalImage.
     */
    public boolean isHorizontalImage() {
        return horizontalImage;
    }

    public void setHorizontalImage(boolean horizontalImage) {
        this.horizontalImage = horizontalImage;
    }
}
