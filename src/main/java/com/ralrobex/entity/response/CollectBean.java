/*
 * Holds one collected content entry: ids, title, source and type codes, publisher and creator
 * details, two background image URLs, a like flag, heat value, episode number, duration and a
 * landscape string. Apart from plain accessors, the only logic is isVertical. It passes landscape
 * and both images to BaseBean.showVStye and returns that method's answer, so the rule itself lives
 * in BaseBean. Numeric-looking values such as heatValue, episodeNum and videoDuration are strings,
 * while contentSource, contentType and likeFlag are ints that default to 0.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;
import java.io.Serializable;

public class CollectBean implements Serializable {
    private String contentBackgroundImage;
    private String contentBackgroundVimage;
    private String contentId;
    private int contentSource;
    private String contentTitle;
    private int contentType;
    private String creatorId;
    private String episodeNum;
    private String headPhotoUrl;
    private String heatValue;
    private int likeFlag;
    private String publishUserId;
    private String publishUserType;
    private String userName;
    private String videoDuration;
    /**
     * landscape is a String here, unlike the int landscape in StartLiveBean.VliveBean. isVertical
     * reads it on every call, so setLandscape takes effect immediately.
     */
    private String landscape;

    /** 竖版封面：与其他内容实体相同，按 landscape 与竖/横封面判断 */
    public boolean isVertical() {
        // Because landscape is a String, String.valueOf passes its text through unchanged. A null
        // landscape, however, arrives as the four-letter text "null" rather than a null reference.
        // The Vimage argument comes before the plain image, and that order must match showVStye's
        // parameters.
        return BaseBean.showVStye(String.valueOf(landscape), contentBackgroundVimage, contentBackgroundImage);
    }

    public String getContentBackgroundImage() {
        return contentBackgroundImage;
    }

    public void setContentBackgroundImage(String contentBackgroundImage) {
        this.contentBackgroundImage = contentBackgroundImage;
    }

    public String getContentBackgroundVimage() {
        return contentBackgroundVimage;
    }

    public void setContentBackgroundVimage(String contentBackgroundVimage) {
        this.contentBackgroundVimage = contentBackgroundVimage;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentSource() {
        return contentSource;
    }

    public void setContentSource(int contentSource) {
        this.contentSource = contentSource;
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

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getEpisodeNum() {
        return episodeNum;
    }

    public void setEpisodeNum(String episodeNum) {
        this.episodeNum = episodeNum;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public String getHeatValue() {
        return heatValue;
    }

    public void setHeatValue(String heatValue) {
        this.heatValue = heatValue;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    public String getPublishUserId() {
        return publishUserId;
    }

    public void setPublishUserId(String publishUserId) {
        this.publishUserId = publishUserId;
    }

    public String getPublishUserType() {
        return publishUserType;
    }

    public void setPublishUserType(String publishUserType) {
        this.publishUserType = publishUserType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getLandscape() {
        return landscape;
    }

    public void setLandscape(String landscape) {
        this.landscape = landscape;
    }
}
