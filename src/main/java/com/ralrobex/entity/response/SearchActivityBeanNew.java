/*
 * Holds a search activity entry as strings. getIntStatus maps the status text to an int:
 * PROGRESSING gives 1, END gives 2, and anything else gives 0. The three showTitle fields are
 * plain text, with no logic choosing among them here. The public expose flag starts false and is
 * never touched by the accessors.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;
import com.calnolor.wheat.ability.tools.StringUtils;

public class SearchActivityBeanNew extends BaseBean {

    private String summary;
    private String appImg;
    private String startTime;
    private String id;
    private String endTime;
    private String type;
    private String title;
    private String appStandImg;
    private String status;
    private String innerUrl;
    private String showTitleEd;
    private String showTitleIng;
    private String showTitleNo;
    /**
     * Public and set by no accessor. Outside code flips it directly.
     */
    public boolean expose=false;

    public String getShowTitleIng() {
        return showTitleIng;
    }

    public void setShowTitleIng(String showTitleIng) {
        this.showTitleIng = showTitleIng;
    }

    public String getShowTitleEd() {
        return showTitleEd;
    }

    public void setShowTitleEd(String showTitleEd) {
        this.showTitleEd = showTitleEd;
    }

    public String getShowTitleNo() {
        return showTitleNo;
    }

    public void setShowTitleNo(String showTitleNo) {
        this.showTitleNo = showTitleNo;
    }
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAppImg() {
        return appImg;
    }

    public void setAppImg(String appImg) {
        this.appImg = appImg;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppStandImg() {
        return appStandImg;
    }

    public void setAppStandImg(String appStandImg) {
        this.appStandImg = appStandImg;
    }

    public String getStatus() {
        return status;
    }


    /**
     * Matching is exact and case-sensitive. "PROGRESSING" gives 1, "END" gives 2, and
     * "progressing" or " END" fall through to 0.
     */
    public int getIntStatus() {
        String stringStatus = getStatus();

        // Returns 0 early for blank text. A null or unmatched status would reach the same 0
        // through the equals checks below.
        if (StringUtils.isBlank(stringStatus)) {
            return 0;
        }

        if ("PROGRESSING".equals(stringStatus)) {
            return 1;
        } else if ("END".equals(stringStatus)) {
            return 2;
        }

        // 0 covers blank, null and every unrecognised status alike, so callers cannot tell them
        // apart from this value.
        return 0;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public String getInnerUrl() {
        return innerUrl;
    }

    public void setInnerUrl(String innerUrl) {
        this.innerUrl = innerUrl;
    }
}
