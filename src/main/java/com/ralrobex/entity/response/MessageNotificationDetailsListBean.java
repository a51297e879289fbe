/*
 * Holds one notification entry as plain fields, each with a getter and setter that store and
 * return the value with no checking or conversion. Text fields read null until set. It implements
 * Serializable with no explicit serialVersionUID, so the JVM derives one from the class shape, and
 * adding, removing or retyping a field changes that computed value.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class MessageNotificationDetailsListBean implements Serializable {
    private String classify;
    private String contentId;
    private String contentType;
    private String remark;
    private String time;
    /**
     * Unlike the text fields, id is a primitive int, so it reads 0 until set, and an absent value
     * cannot be told apart from a real 0.
     */
    private int id;
    private String title;
    private String message;
    private String linkUrl;

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
