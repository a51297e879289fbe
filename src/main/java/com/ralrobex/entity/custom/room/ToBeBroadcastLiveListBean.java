/*
 * Holds one entry of a live-broadcast listing as plain data: string status fields, cover image ids
 * and URLs for two orientations, creator details, a planned start time kept as a string, a numeric
 * type, and a list of nested VliveDTO records that each pair a record URL with an id. Every member
 * is a field with a plain getter and setter and no validation, so values go in and come out
 * unchanged. Unset values keep Java's defaults: null for object fields, 0 for the primitive id and
 * type.
 */
package com.ralrobex.entity.custom.room;

import com.ralrobex.entity.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if every object reachable from it is
 * serializable too, which includes the liveRoomInforBean value and each element of the vlive list.
 */
public class ToBeBroadcastLiveListBean implements Serializable {

    private String auditStatus;
    private String classCode;
    private Long coverHImageId;
    private String coverHImageUrl;
    private Long coverVImageId;
    private String coverVImageUrl;
    private Long creatorId;
    private String creatorType;
    private String description;
    /**
     * id is a primitive long while its accessors use Long, so it starts at 0 rather than null and
     * getId never returns null.
     */
    private long id;
    private GetLiveRoomListInforBean liveRoomInforBean;
    private String onlineStatus;
    private String planStartTime;
    private String status;
    private String title;
    private String tplId;
    private int type;
    private String userOrigin;
    private List<VliveDTO> vlive;

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public Long getCoverHImageId() {
        return coverHImageId;
    }

    public void setCoverHImageId(Long coverHImageId) {
        this.coverHImageId = coverHImageId;
    }

    public String getCoverHImageUrl() {
        return coverHImageUrl;
    }

    public void setCoverHImageUrl(String coverHImageUrl) {
        this.coverHImageUrl = coverHImageUrl;
    }

    public Long getCoverVImageId() {
        return coverVImageId;
    }

    public void setCoverVImageId(Long coverVImageId) {
        this.coverVImageId = coverVImageId;
    }

    public String getCoverVImageUrl() {
        return coverVImageUrl;
    }

    public void setCoverVImageUrl(String coverVImageUrl) {
        this.coverVImageUrl = coverVImageUrl;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorType() {
        return creatorType;
    }

    public void setCreatorType(String creatorType) {
        this.creatorType = creatorType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getId() {
        return id;
    }

    /**
     * The argument is unboxed into the primitive field, so passing null throws
     * NullPointerException instead of storing null.
     */
    public void setId(Long id) {
        this.id = id;
    }
    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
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

    public String getTplId() {
        return tplId;
    }

    public void setTplId(String tplId) {
        this.tplId = tplId;
    }

    public String getUserOrigin() {
        return userOrigin;
    }

    public void setUserOrigin(String userOrigin) {
        this.userOrigin = userOrigin;
    }

    public List<VliveDTO> getVlive() {
        return vlive;
    }

    public void setVlive(List<VliveDTO> vlive) {
        this.vlive = vlive;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public GetLiveRoomListInforBean getLiveRoomInforBean() {
        return liveRoomInforBean;
    }

    public void setLiveRoomInforBean(GetLiveRoomListInforBean liveRoomInforBean) {
        this.liveRoomInforBean = liveRoomInforBean;
    }

    /**
     * As a non-static inner class, each instance holds a reference to an enclosing
     * ToBeBroadcastLiveListBean and can only be created through one, for example outer.new
     * VliveDTO().
     */
    public class VliveDTO extends BaseBean{

        private String recordUrl;
        /**
         * Unlike the outer id, this is a boxed Long, so it stays null until set.
         */
        private Long vliveId;

        public String getRecordUrl() {
            return recordUrl;
        }

        public void setRecordUrl(String recordUrl) {
            this.recordUrl = recordUrl;
        }

        public Long getVliveId() {
            return vliveId;
        }

        public void setVliveId(Long vliveId) {
            this.vliveId = vliveId;
        }
    }

}
