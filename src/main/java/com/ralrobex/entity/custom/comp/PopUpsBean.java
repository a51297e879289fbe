/*
 * Describes one pop-up with an id, name and title, timing fields, two link fields, a material
 * address, and the page and program it belongs to. Every field is a String with a plain getter and
 * setter, so values that look numeric or flag-like, such as durations and exposureOnce, arrive
 * unparsed, and any conversion is left to callers. No field is validated or given a default; each
 * reads null until set.
 */
package com.ralrobex.entity.custom.comp;

import java.io.Serializable;

public class PopUpsBean implements Serializable {
    /**
     * Kept as text; nothing here checks that it is numeric or non-negative.
     */
    private String durations;
    private String endTime;
    /**
     * A string rather than a boolean; this class attaches no meaning to its value.
     */
    private String exposureOnce;
    private String id;
    /**
     * innerUrl and linkUrl are two separate link fields, and this class does not choose between
     * them.
     */
    private String innerUrl;
    private String linkUrl;
    private String materialUrl;
    private String name;
    private String pageId;
    private String programId;
    private String programType;
    /**
     * startTime and endTime are not compared here, so an end before the start is stored as given.
     */
    private String startTime;
    private String subType;
    private String title;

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

    public String getExposureOnce() {
        return exposureOnce;
    }

    public void setExposureOnce(String exposureOnce) {
        this.exposureOnce = exposureOnce;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInnerUrl() {
        return innerUrl;
    }

    public void setInnerUrl(String innerUrl) {
        this.innerUrl = innerUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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
}
