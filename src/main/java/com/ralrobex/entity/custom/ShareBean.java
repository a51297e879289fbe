/*
 * Serializable holder of the data for one share: content id, source, type and sub-type, title,
 * description, and image and share URLs as strings, plus a showReport flag.
 */
package com.ralrobex.entity.custom;

import java.io.Serializable;

/**
 * Being Serializable lets the whole object pass through a Bundle or object stream, with every
 * field carried, null ones included.
 */
public class ShareBean implements Serializable {
    private String contentId;
    private String contentSource;
    /**
     * contentType and subType are strings here, unlike the int type in ShareInfoBean.
     */
    private String contentType;
    private String description;
    private String imageUrl;
    /**
     * The URLs are stored as given, with no parsing or checks.
     */
    private String shareUrl;
    private String subType;
    private String title;
    /**
     * showReport reads false until it is set.
     */
    private boolean showReport;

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

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowReport() {
        return showReport;
    }

    public void setShowReport(boolean showReport) {
        this.showReport = showReport;
    }
}
