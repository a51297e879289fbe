/*
 * Describes one sent message: the room and live it belongs to, its data and title, and the
 * sender's details. Sender identity appears in several overlapping forms: senderName and
 * senderAvatarUrl, separate creator-side and user-side id, name and avatar fields, and senderType
 * and role. This class keeps them all independent, with no rule tying one to another. Every field
 * is a String except mliveId, a long that reads 0 until set.
 */
package com.ralrobex.entity.custom.room;

import java.io.Serializable;

public class SentMessageBean implements Serializable {
    private String roomId;
    private String senderName;
    /**
     * data is kept as an opaque string; any structure inside it is not parsed by this class.
     */
    private String data;
    /**
     * liveId is a String while mliveId is a long; the two are separate fields, and setting one
     * leaves the other unchanged.
     */
    private String liveId;
    private long mliveId;
    private String role;
    private String senderAvatarUrl;
    /**
     * The creator-side fields and the user-side fields below are parallel sets; the class does not
     * pick which set is filled.
     */
    private String senderCreatorAvatarUrl;
    private String senderCreatorId;
    private String senderCreatorName;
    /**
     * senderType and role are free strings; no allowed values are checked here.
     */
    private String senderType;
    private String senderUserAvatarUrl;
    private String senderUserId;
    private String senderUserName;
    private String title;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public long getMliveId() {
        return mliveId;
    }

    public void setMliveId(long mliveId) {
        this.mliveId = mliveId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSenderAvatarUrl() {
        return senderAvatarUrl;
    }

    public void setSenderAvatarUrl(String senderAvatarUrl) {
        this.senderAvatarUrl = senderAvatarUrl;
    }

    public String getSenderCreatorAvatarUrl() {
        return senderCreatorAvatarUrl;
    }

    public void setSenderCreatorAvatarUrl(String senderCreatorAvatarUrl) {
        this.senderCreatorAvatarUrl = senderCreatorAvatarUrl;
    }

    public String getSenderCreatorId() {
        return senderCreatorId;
    }

    public void setSenderCreatorId(String senderCreatorId) {
        this.senderCreatorId = senderCreatorId;
    }

    public String getSenderCreatorName() {
        return senderCreatorName;
    }

    public void setSenderCreatorName(String senderCreatorName) {
        this.senderCreatorName = senderCreatorName;
    }

    public String getSenderType() {
        return senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public String getSenderUserAvatarUrl() {
        return senderUserAvatarUrl;
    }

    public void setSenderUserAvatarUrl(String senderUserAvatarUrl) {
        this.senderUserAvatarUrl = senderUserAvatarUrl;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
