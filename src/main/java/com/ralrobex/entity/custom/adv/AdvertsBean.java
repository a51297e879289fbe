/*
 * Holds one advert's display data as plain fields, mostly strings, each with a getter and setter
 * pair. The one derived value is getDisplayLevelInt, which turns the string displayLevel into an
 * int for ordering. Start, end and display times and the duration stay strings and are not parsed
 * here. The int fields read 0 until set.
 */
package com.ralrobex.entity.custom.adv;

import java.io.Serializable;

public class AdvertsBean implements Serializable {
    private String contentId;
    private String contentTitle;
    /**
     * Int fields such as this one read 0 until set, which a caller cannot tell apart from a 0 that
     * was actually sent.
     */
    private int contentType;
    private String coverAddrH;
    private String coverAddrV;
    private String displayDuration;
    /**
     * Kept as the raw string; getDisplayLevelInt is the numeric view, and setDisplayLevel does not
     * validate what it stores.
     */
    private String displayLevel;
    private String displayTime;
    private String endTime;
    private String id;
    private int linkType;
    private String linkUrl;
    private String matTitle;
    private String openUrl;
    private int showOnce;
    /**
     * Start and end times are opaque strings; nothing in this class compares or parses them, so an
     * end before the start is kept as given.
     */
    private String startTime;
    private String topicPageId;
    private String type;
    /**
     * Public and without accessors, unlike each of the other fields here, so it is read and
     * written directly.
     */
    public String displayStyle;

    /** 展示优先级，按数值排序；空或非数字按 0 */
    public int getDisplayLevelInt() {
        try {
            // Integer.parseInt accepts only an optional sign and decimal digits: "12" gives 12 and
            // "-3" gives -3, while " 5", "3.5" and "2147483648" (past Integer.MAX_VALUE) all
            // throw.
            return Integer.parseInt(displayLevel);
        } catch (Exception e) {
            // Every exception lands here, including the NumberFormatException that parseInt throws
            // for a null displayLevel, so an unparsable level sorts the same as an explicit "0".
            return 0;
        }
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getCoverAddrH() {
        return coverAddrH;
    }

    public void setCoverAddrH(String coverAddrH) {
        this.coverAddrH = coverAddrH;
    }

    public String getCoverAddrV() {
        return coverAddrV;
    }

    public void setCoverAddrV(String coverAddrV) {
        this.coverAddrV = coverAddrV;
    }

    public String getDisplayDuration() {
        return displayDuration;
    }

    public void setDisplayDuration(String displayDuration) {
        this.displayDuration = displayDuration;
    }

    public String getDisplayLevel() {
        return displayLevel;
    }

    public void setDisplayLevel(String displayLevel) {
        this.displayLevel = displayLevel;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getMatTitle() {
        return matTitle;
    }

    public void setMatTitle(String matTitle) {
        this.matTitle = matTitle;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public int getShowOnce() {
        return showOnce;
    }

    public void setShowOnce(int showOnce) {
        this.showOnce = showOnce;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTopicPageId() {
        return topicPageId;
    }

    public void setTopicPageId(String topicPageId) {
        this.topicPageId = topicPageId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
