/*
 * Describes one follow relationship with two sides, the attention fields for one account and the
 * fans fields for the other, each given as Strings. Two int codes drive the derived checks: status
 * feeds isFollowed and isAttention feeds isFansFollowed, each true only for the value 1. The
 * remaining members are plain getter and setter pairs with no validation.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class FollowBean implements Serializable {
    /**
     * The attention and fans ids are Strings, so comparing them needs equals rather than ==.
     */
    private String attentionCreatorId;
    private String attentionHeadPhotoUrl;
    private String attentionUserId;
    private String attentionUserName;
    private String attentionUserType;
    private String authIcon;
    private String fansCreatorId;
    private String fansHeadPhotoUrl;
    private String fansUserId;
    private String fansUserName;
    private String fansUserType;
    private String introduction;
    private String sceneId;
    /**
     * Independent of isAttention; setting one never changes the other, so both codes can be 1 at
     * once.
     */
    private int status;
    private String traceId;
    private String traceInfo;
    /**
     * Spelled closeFollowFuction in the field and both accessors; a primitive boolean that reads
     * false when never set.
     */
    private boolean closeFollowFuction;
    private int isAttention;

    /** isAttention 1 表示已回关该粉丝 */
    public boolean isFansFollowed() {
        // Strict equality with 1: isAttention 1 gives true, while 0 (the unset default), 2 or -1
        // all give false.
        return isAttention == 1;
    }

    /** status 1 表示已关注 */
    public boolean isFollowed() {
        // Same rule on status: after setStatus(1) this returns true, and any other int, including
        // the unset 0, returns false.
        return status == 1;
    }

    public String getAttentionCreatorId() {
        return attentionCreatorId;
    }

    public void setAttentionCreatorId(String attentionCreatorId) {
        this.attentionCreatorId = attentionCreatorId;
    }

    public String getAttentionHeadPhotoUrl() {
        return attentionHeadPhotoUrl;
    }

    public void setAttentionHeadPhotoUrl(String attentionHeadPhotoUrl) {
        this.attentionHeadPhotoUrl = attentionHeadPhotoUrl;
    }

    public String getAttentionUserId() {
        return attentionUserId;
    }

    public void setAttentionUserId(String attentionUserId) {
        this.attentionUserId = attentionUserId;
    }

    public String getAttentionUserName() {
        return attentionUserName;
    }

    public void setAttentionUserName(String attentionUserName) {
        this.attentionUserName = attentionUserName;
    }

    public String getAttentionUserType() {
        return attentionUserType;
    }

    public void setAttentionUserType(String attentionUserType) {
        this.attentionUserType = attentionUserType;
    }

    public String getAuthIcon() {
        return authIcon;
    }

    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public String getFansCreatorId() {
        return fansCreatorId;
    }

    public void setFansCreatorId(String fansCreatorId) {
        this.fansCreatorId = fansCreatorId;
    }

    public String getFansHeadPhotoUrl() {
        return fansHeadPhotoUrl;
    }

    public void setFansHeadPhotoUrl(String fansHeadPhotoUrl) {
        this.fansHeadPhotoUrl = fansHeadPhotoUrl;
    }

    public String getFansUserId() {
        return fansUserId;
    }

    public void setFansUserId(String fansUserId) {
        this.fansUserId = fansUserId;
    }

    public String getFansUserName() {
        return fansUserName;
    }

    public void setFansUserName(String fansUserName) {
        this.fansUserName = fansUserName;
    }

    public String getFansUserType() {
        return fansUserType;
    }

    public void setFansUserType(String fansUserType) {
        this.fansUserType = fansUserType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    public void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }

    public boolean isCloseFollowFuction() {
        return closeFollowFuction;
    }

    public void setCloseFollowFuction(boolean closeFollowFuction) {
        this.closeFollowFuction = closeFollowFuction;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }
}
