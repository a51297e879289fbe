/*
 * Holds the details of one live: text fields, flags, a MasterInfoBean creator, a RelTargetBean, a
 * list of VLiveBean streams, a nested MliveBean of switches and a list of PopUpsBean. Accessors
 * store and return values as given. isHasPopUp is the only method that derives a result, turning
 * the int hasPopUp into a boolean. Objects, lists and strings start null, numbers start at 0 and
 * flags start false unless set.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.comp.PopUpsBean;
import com.ralrobex.entity.custom.room.RelTargetBean;
import com.ralrobex.entity.custom.room.VLiveBean;

import java.util.List;

public class LiveReviewDetailBean extends BaseBean {

    /**
     * Starts false, the same as the boolean default, so an unset whitelist flag reads false.
     */
    private boolean whiteListEnable = false;

    public boolean isWhiteListEnable() {
        return whiteListEnable;
    }

    public void setWhiteListEnable(boolean whiteListEnable) {
        this.whiteListEnable = whiteListEnable;
    }

    /**
     * These accessors follow bean naming for a property called vr; the backing field, declared
     * just below, is named isVr.
     */
    public boolean isVr() {
        return isVr;
    }

    public void setVr(boolean vr) {
        isVr = vr;
    }

    private boolean isVr = false;

    private String className;
    private String classCode;
    /**
     * A plain int starting at 0; no values are checked or named here.
     */
    private int contentSource;
    private String coverHImageUri;
    private String coverVImageUri;
    /**
     * MasterInfoBean is not imported, so it resolves to a class in this same package. creatorId is
     * kept separately as a String, and nothing here ties it to creator.
     */
    private MasterInfoBean creator;
    private String shareUri;
    private String creatorId;
    private String description;
    private String endTime;
    private boolean hasRecord;
    /**
     * id and creatorId are Strings here, while LiveCenterEsBean.ListBean uses long for both, so
     * copying between them needs parsing or formatting.
     */
    private String id;
    private String likeStyle;
    /**
     * This file's own nested MliveBean, not LiveCenterEsBean.ListBean.MliveBean; the two share a
     * simple name but are different types, and this one has no roomId.
     */
    private MliveBean mlive;
    private String notice;
    private String onlineStatus;
    /**
     * Planned and actual start and end times are separate Strings; nothing here parses them or
     * keeps them in order.
     */
    private String planEndTime;
    private String planStartTime;
    private String previewVideoUri;
    private RelTargetBean relTarget;
    private String shareDescription;
    private String shareImageUri;
    private String shareTitle;
    private boolean showFansNumEnable;
    private boolean showLikeNumEnable;
    private String startTime;
    /**
     * Free text with no rank method here, unlike LiveCenterEsBean.ListBean.getSort.
     */
    private String status;
    private String title;
    private int tplId;
    /**
     * Uses the imported VLiveBean from the room package, which is a separate type from
     * LiveCenterEsBean.ListBean.VliveBean despite the similar name.
     */
    private List<VLiveBean> vlive;
    /**
     * Stored as a raw int, so any value received is kept; isHasPopUp reads only 1 as true.
     */
    private int hasPopUp;
    /**
     * Null until set and independent of hasPopUp; nothing here checks that popUps is non-empty
     * when hasPopUp is 1.
     */
    private List<PopUpsBean> popUps;

    public List<PopUpsBean> getPopUps() {
        return popUps;
    }

    public void setPopUps(List<PopUpsBean> popUps) {
        this.popUps = popUps;
    }

    /**
     * True only for exactly 1: a hasPopUp of 1 gives true, while 0, 2 and -1 all give false.
     */
    public boolean isHasPopUp() {
        return hasPopUp == 1;
    }

    /**
     * Returns the raw value, so a caller that needs to tell 0 apart from other values besides 1
     * uses this instead of isHasPopUp.
     */
    public int getHasPopUp() {
        return hasPopUp;
    }

    public void setHasPopUp(int hasPopUp) {
        this.hasPopUp = hasPopUp;
    }

    /**
     * Declared partway through the class; as a primitive, it reads false until set.
     */
    private boolean preDisplay;

    public boolean isPreDisplay() {
        return preDisplay;
    }

    public void setPreDisplay(boolean preDisplay) {
        this.preDisplay = preDisplay;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public int getContentSource() {
        return contentSource;
    }

    public void setContentSource(int contentSource) {
        this.contentSource = contentSource;
    }

    public String getCoverHImageUri() {
        return coverHImageUri;
    }

    public void setCoverHImageUri(String coverHImageUri) {
        this.coverHImageUri = coverHImageUri;
    }

    public String getCoverVImageUri() {
        return coverVImageUri;
    }

    public void setCoverVImageUri(String coverVImageUri) {
        this.coverVImageUri = coverVImageUri;
    }

    public MasterInfoBean getCreator() {
        return creator;
    }

    public void setCreator(MasterInfoBean creator) {
        this.creator = creator;
    }

    public String getShareUri() {
        return shareUri;
    }

    public void setShareUri(String shareUri) {
        this.shareUri = shareUri;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isHasRecord() {
        return hasRecord;
    }

    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLikeStyle() {
        return likeStyle;
    }

    public void setLikeStyle(String likeStyle) {
        this.likeStyle = likeStyle;
    }

    public MliveBean getMlive() {
        return mlive;
    }

    public void setMlive(MliveBean mlive) {
        this.mlive = mlive;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getPreviewVideoUri() {
        return previewVideoUri;
    }

    public void setPreviewVideoUri(String previewVideoUri) {
        this.previewVideoUri = previewVideoUri;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareImageUri() {
        return shareImageUri;
    }

    public void setShareImageUri(String shareImageUri) {
        this.shareImageUri = shareImageUri;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public boolean isShowFansNumEnable() {
        return showFansNumEnable;
    }

    public void setShowFansNumEnable(boolean showFansNumEnable) {
        this.showFansNumEnable = showFansNumEnable;
    }

    public boolean isShowLikeNumEnable() {
        return showLikeNumEnable;
    }

    public void setShowLikeNumEnable(boolean showLikeNumEnable) {
        this.showLikeNumEnable = showLikeNumEnable;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTplId() {
        return tplId;
    }

    public void setTplId(int tplId) {
        this.tplId = tplId;
    }

    public List<VLiveBean> getVlive() {
        return vlive;
    }

    public void setVlive(List<VLiveBean> vlive) {
        this.vlive = vlive;
    }

    public RelTargetBean getRelTarget() {
        return relTarget;
    }

    public void setRelTarget(RelTargetBean relTarget) {
        this.relTarget = relTarget;
    }

    /**
     * Three switches and an int id, all primitives, so an instance created with no setter calls
     * reads false, false, false and 0.
     */
    public static class MliveBean {

        private boolean barrageEnable;
        private boolean giftEnable;
        private boolean likeEnable;
        private int mliveId;

        public boolean isBarrageEnable() {
            return barrageEnable;
        }

        public void setBarrageEnable(boolean barrageEnable) {
            this.barrageEnable = barrageEnable;
        }

        public boolean isGiftEnable() {
            return giftEnable;
        }

        public void setGiftEnable(boolean giftEnable) {
            this.giftEnable = giftEnable;
        }

        public boolean isLikeEnable() {
            return likeEnable;
        }

        public void setLikeEnable(boolean likeEnable) {
            this.likeEnable = likeEnable;
        }

        public int getMliveId() {
            return mliveId;
        }

        public void setMliveId(int mliveId) {
            this.mliveId = mliveId;
        }
    }

}
