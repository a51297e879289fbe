/*
 * Describes a creator profile made of counts, links, location, switches and flags held as Strings
 * or booleans, with nested growth, integral and score objects. getFansNumInt turns the fansNum
 * text into an int with 0 as the fallback, and isFollowedFlag tests the int status. modifyStatus
 * copies only status from another instance and leaves every other field untouched, so the rest of
 * the profile survives a status refresh. The remaining members are plain getter and setter pairs.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class MasterInfoBean implements Serializable {
    /**
     * attentionNum, collectNum, fansNum, likeNum and shareNum are all Strings; only fansNum has a
     * numeric helper.
     */
    private String attentionNum;
    private String authIcon;
    private String authTitle;
    private String city;
    private String collectNum;
    private String creatorId;
    private String district;
    private String fansNum;
    /**
     * A GrowthBasicInfo, whose growthValue is a boxed Long that may be null.
     */
    private GrowthBasicInfo growthInfoBean;
    private String headPhotoUrl;
    /**
     * integralBean and scoreBean stay null until set, so check them before reading their contents.
     */
    private IntegralBean integralBean;
    private String introduction;
    private String itemId;
    private String itemType;
    private String likeNum;
    private String liveSwitch;
    private String orderUrl;
    private String province;
    private String region;
    private String sceneId;
    private ScoreAndMedalBean scoreBean;
    private String shareNum;
    private String shareUrl;
    private String speakControl;
    /**
     * Primitive int read by isFollowedFlag and overwritten by modifyStatus; it defaults to 0,
     * which isFollowedFlag treats as not followed.
     */
    private int status;
    private String storeUrl;
    private String traceId;
    private String traceInfo;
    private String userId;
    private String userName;
    private String userType;
    private String waresSwitch;
    private boolean authentication;
    /**
     * show and showFollow are independent booleans; neither is derived from status.
     */
    private boolean show;
    private boolean showFollow;
    /**
     * Public field with no getter or setter, so it is read and written directly; it defaults to
     * false.
     */
    public boolean exporeFlag;

    /** 粉丝数，接口返回字符串；空或非数字按 0 */
    public int getFansNumInt() {
        // parseInt neither trims nor accepts separators: "42" gives 42 and "+7" gives 7, while
        // null, "", " 42", "1,200", "1.2" and "3000000000" (above Integer.MAX_VALUE) all throw and
        // end up as 0.
        try {
            return Integer.parseInt(fansNum);
        } catch (Exception e) {
            return 0;
        }
    }

    /** status 1 表示已关注 */
    public boolean isFollowedFlag() {
        // status 1 gives true; 0, 2 or -1 give false.
        return status == 1;
    }

    /** 批量关注状态接口只回 creatorId 和 status，只拷贝关注状态 */
    public void modifyStatus(MasterInfoBean statusBean) {
        // Reads through statusBean's getter, so a null argument throws NullPointerException; with
        // this.status 0 and statusBean status 1, isFollowedFlag returns true afterwards. No
        // creatorId match is checked, so the caller must pair the right objects.
        this.status = statusBean.getStatus();
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getAuthIcon() {
        return authIcon;
    }

    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public String getAuthTitle() {
        return authTitle;
    }

    public void setAuthTitle(String authTitle) {
        this.authTitle = authTitle;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getFansNum() {
        return fansNum;
    }

    /**
     * Stores the text as given; getFansNumInt parses it again on every call rather than caching a
     * number.
     */
    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public GrowthBasicInfo getGrowthInfoBean() {
        return growthInfoBean;
    }

    public void setGrowthInfoBean(GrowthBasicInfo growthInfoBean) {
        this.growthInfoBean = growthInfoBean;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public IntegralBean getIntegralBean() {
        return integralBean;
    }

    public void setIntegralBean(IntegralBean integralBean) {
        this.integralBean = integralBean;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getLiveSwitch() {
        return liveSwitch;
    }

    public void setLiveSwitch(String liveSwitch) {
        this.liveSwitch = liveSwitch;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public ScoreAndMedalBean getScoreBean() {
        return scoreBean;
    }

    public void setScoreBean(ScoreAndMedalBean scoreBean) {
        this.scoreBean = scoreBean;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSpeakControl() {
        return speakControl;
    }

    public void setSpeakControl(String speakControl) {
        this.speakControl = speakControl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getWaresSwitch() {
        return waresSwitch;
    }

    public void setWaresSwitch(String waresSwitch) {
        this.waresSwitch = waresSwitch;
    }

    public boolean isAuthentication() {
        return authentication;
    }

    public void setAuthentication(boolean authentication) {
        this.authentication = authentication;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isShowFollow() {
        return showFollow;
    }

    public void setShowFollow(boolean showFollow) {
        this.showFollow = showFollow;
    }
}
