/*
 * Plain holder for the ContentBean values that ContentBean.coverAdDataSource overwrites with
 * advert data, so that recoveryDrogramData can put them back. Which fields carry saved data
 * depends on linkType: programType and linkUrl for type 2, and programType, pageId, programId and
 * openUrl for type 1.
 */
package com.ralrobex.entity.custom.content;

import com.ralrobex.entity.base.BaseBean;

public class ContentCacheBean extends BaseBean {
    private String id;
    private String coverUrl;//内容封面图
    private String coverType;
    private String hImageUrl;
    private String vImageUrl;
    private String title;
    private String startTime;
    /**
     * Held as a long to match ContentBean.lengthTime, which the advert swap sets to 0 and later
     * restores from here.
     */
    private long lengthTime;//时长
    private String linkUrl;
    /**
     * The original ContentBean programType, saved only when the link type is 1 or 2.
     */
    private int programType;//内容类型
    private String pageId;//栏目id
    private String programId;//节目（内容）id
    private String openUrl;
    /**
     * Set from the advert's link type on each swap; recoveryDrogramData restores the type-specific
     * fields only when this is 1 or 2.
     */
    private int linkType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverType() {
        return coverType;
    }

    public void setCoverType(String coverType) {
        this.coverType = coverType;
    }

    public String gethImageUrl() {
        return hImageUrl;
    }

    public void sethImageUrl(String hImageUrl) {
        this.hImageUrl = hImageUrl;
    }

    public String getvImageUrl() {
        return vImageUrl;
    }

    public void setvImageUrl(String vImageUrl) {
        this.vImageUrl = vImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getLengthTime() {
        return lengthTime;
    }

    public void setLengthTime(long lengthTime) {
        this.lengthTime = lengthTime;
    }

    public int getProgramType() {
        return programType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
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

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }
}
