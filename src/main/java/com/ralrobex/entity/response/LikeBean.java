/*
 * Describes one liked content entry: the content's ids, title, background images, source and type
 * codes, and status. It also holds the user and creator ids, the heat value and video duration as
 * strings, and a like flag. isVertical combines the landscape code with the two background image
 * URLs to decide the display orientation. LikeIndexBean uses this type as its item.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class LikeBean extends BaseBean {

    private String contentId;
    private String headPhotoUrl;
    private String userName;
    private String contentTitle;
    private String contentBackgroundImage;
    private String contentBackgroundVimage;
    /**
     * Source and type are int codes; this class does not check their range.
     */
    private int contentSource;
    private int contentType;
    private int likeFlag;// 1赞过，0没有赞过
    private int id;
    private int status;
    /**
     * Int code; isVertical passes it on as its decimal text.
     */
    private int landscape;


    /**
     * Kept as text rather than a number, so no numeric parsing happens here.
     */
    private String heatValue;
    private String videoDuration;
    private String userId;
    private String creatorId;
    private String publishUserId;

    private String publishUserType;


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

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContentBackgroundVimage() {
        return contentBackgroundVimage;
    }

    public void setContentBackgroundVimage(String contentBackgroundVimage) {
        this.contentBackgroundVimage = contentBackgroundVimage;
    }

    public String getHeatValue() {
        return heatValue;
    }

    public void setHeatValue(String heatValue) {
        this.heatValue = heatValue;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentBackgroundImage() {
        return contentBackgroundImage;
    }

    public void setContentBackgroundImage(String contentBackgroundImage) {
        this.contentBackgroundImage = contentBackgroundImage;
    }

    public int getLandscape() {
        return landscape;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }

    /**
     * publishUserId and publishUserType have getters but no setter in this class.
     */
    public String getPublishUserId() {
        return publishUserId;
    }

    public String getPublishUserType() {
        return publishUserType;
    }

    /**
     * Converts landscape to text (e.g. 1 becomes "1") and passes it with the vertical and regular
     * background URLs to the inherited showVStye, returning its answer.
     */
    public boolean isVertical() {
        return showVStye(String.valueOf(getLandscape()), getContentBackgroundVimage(),
                getContentBackgroundImage());
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(int likeFlag) {
        this.likeFlag = likeFlag;
    }
}
