/*
 * Serializable holder of share data: text, title, description, content id, image and page URLs and
 * sub-type as strings, plus two int fields.
 */
package com.ralrobex.entity.custom;

import java.io.Serializable;

public class ShareInfoBean implements Serializable {
    /**
     * isShowShare is an int, not a boolean; the class gives its values no meaning, and it reads 0
     * until set.
     */
    private int isShowShare;
    private String text;
    private String title;
    /**
     * type is likewise a bare int, while subType is a string.
     */
    private int type;
    private String contentId;
    private String description;
    private String imageUrl;
    /**
     * The page URL is kept as a plain string, with no validation.
     */
    private String webpageUrl;
    private String subType;

    public int getIsShowShare() {
        return isShowShare;
    }

    public void setIsShowShare(int isShowShare) {
        this.isShowShare = isShowShare;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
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

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
