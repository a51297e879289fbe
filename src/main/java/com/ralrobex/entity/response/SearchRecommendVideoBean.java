/*
 * Holds a recommended video from search results. It carries location codes, ids, text, publish
 * times, horizontal and vertical cover URLs, a landscape value, like settings, a heat value and a
 * list of ContentVideoBean play URLs. Most fields are strings with plain accessors. isVertical
 * passes the landscape text and both image URLs to the inherited showVStye and returns its answer.
 * openLikes and playUrls have getters only.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

import java.util.List;

public class SearchRecommendVideoBean extends BaseBean {

    private String cityCode;
    private String classify;
    private String contentId;
    private String contentSource;
    private String countryCode;
    private String creatorId;
    private String description;
    private String districtCode;
    /**
     * Kept as text, so callers parse it before doing any arithmetic.
     */
    private String duration;
    private String firstPublishTime;
    private String hImageUrl;
    /**
     * Stored as text. isVertical converts it with String.valueOf before using it.
     */
    private String landscape;
    private String likesStyle;
    /**
     * An int with a getter but no setter. It reads 0 until something outside this class assigns
     * it.
     */
    private int openLikes;
    private String openUrl;
    private String provinceCode;
    private String publishTime;
    private String title;
    private String vImageUrl;
    private String heatValue;
    private List<ContentVideoBean> playUrls;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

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

    public String getContentSource() {
        return contentSource;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Returns Object although the field is a String, so callers need a cast or toString.
     */
    public Object getFirstPublishTime() {
        return firstPublishTime;
    }

    public void setFirstPublishTime(String firstPublishTime) {
        this.firstPublishTime = firstPublishTime;
    }

    public String getHImageUrl() {
        return hImageUrl;
    }

    public void setHImageUrl(String hImageUrl) {
        this.hImageUrl = hImageUrl;
    }

    public String getLandscape() {
        return landscape;
    }

    public void setLandscape(String landscape) {
        this.landscape = landscape;
    }

    /**
     * Also returns Object for a String field, like getFirstPublishTime.
     */
    public Object getLikesStyle() {
        return likesStyle;
    }

    public void setLikesStyle(String likesStyle) {
        this.likesStyle = likesStyle;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVImageUrl() {
        return vImageUrl;
    }

    public void setVImageUrl(String vImageUrl) {
        this.vImageUrl = vImageUrl;
    }

    public String getHeatValue() {
        return heatValue;
    }

    public void setHeatValue(String heatValue) {
        this.heatValue = heatValue;
    }

    /**
     * 代表是竖屏
     */
    public boolean isVertical() {
        // String.valueOf turns a null landscape into the text "null", so showVStye never receives
        // a null first argument. Both image URLs are passed as they are, possibly null.
        return showVStye(String.valueOf(getLandscape()), getVImageUrl(), getHImageUrl());
    }

    public int getOpenLikes() {
        return openLikes;
    }

    /**
     * Returns the stored list itself. With no setter here, it stays null unless filled from
     * outside this class.
     */
    public List<ContentVideoBean> getPlayUrls() {
        return playUrls;
    }

}
