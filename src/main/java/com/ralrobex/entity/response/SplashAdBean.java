/*
 * Holds one boot-screen entry: an image URL, display durations, start and end times, a link, a
 * name, a program reference, a screen type, a show count and a sort value. Times and durations are
 * strings that are never parsed here, so getStartTime and getEndTime return text, not time values.
 * showCount and sortValue are ints that read 0 until set. topicPageId is a public field used
 * directly, with no accessors.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class SplashAdBean implements Serializable {
    private String bootScreenUrl;
    /**
     * durations is a single string, not a list or a number, and is returned exactly as set.
     */
    private String durations;
    private String endTime;
    /**
     * id is a long here, unlike the string id in SearchLiveBean or SerialsBean, so it reads 0
     * until set.
     */
    private long id;
    private String linkUrl;
    private String name;
    private String programId;
    private String programType;
    private String screenType;
    private int showCount;
    /**
     * sortValue is stored as given; this bean does no sorting itself.
     */
    private int sortValue;
    private String startTime;
    public String topicPageId;

    public String getBootScreenUrl() {
        return bootScreenUrl;
    }

    public void setBootScreenUrl(String bootScreenUrl) {
        this.bootScreenUrl = bootScreenUrl;
    }

    public String getDurations() {
        return durations;
    }

    public void setDurations(String durations) {
        this.durations = durations;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getScreenType() {
        return screenType;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getSortValue() {
        return sortValue;
    }

    public void setSortValue(int sortValue) {
        this.sortValue = sortValue;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
