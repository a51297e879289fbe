/*
 * Serializable carrier for a co-streaming invite, holding the sender's name, avatar, pull address,
 * room, live stream, creator and user ids, plus the receiving creator's id. Every field is a
 * String with a plain getter and setter. LianmaiPeopleInformation.setConvertToCallerLianMai copies
 * the sender fields into its caller fields. That copy reads all sender fields but not
 * receiverCreatorId. It also keeps its previous live id when senderLiveId is null or empty.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class InviteLianmaiBean implements Serializable {

    private String senderCreatorName;//主播名称
    private String senderImageUrl;//主播头像
    private String senderPullUrl;//主播拉流地址
    private String senderRoomId;//所在频道room id
    private String senderLiveId;//所在频道的直播流 id
    private String senderCreatorId;//主播creator id
    /**
     * The converter appends "" to this value, so a null here becomes the text "null" in the caller
     * user id.
     */
    private String senderUserId;

    /**
     * The only receiver-side field; the caller conversion does not read it.
     */
    private String receiverCreatorId;

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getSenderCreatorName() {
        return senderCreatorName;
    }

    public void setSenderCreatorName(String senderCreatorName) {
        this.senderCreatorName = senderCreatorName;
    }

    public String getSenderImageUrl() {
        return senderImageUrl;
    }

    public void setSenderImageUrl(String senderImageUrl) {
        this.senderImageUrl = senderImageUrl;
    }

    public String getSenderPullUrl() {
        return senderPullUrl;
    }

    public void setSenderPullUrl(String senderPullUrl) {
        this.senderPullUrl = senderPullUrl;
    }

    public String getSenderRoomId() {
        return senderRoomId;
    }

    public void setSenderRoomId(String senderRoomId) {
        this.senderRoomId = senderRoomId;
    }

    public String getSenderLiveId() {
        return senderLiveId;
    }

    public void setSenderLiveId(String senderLiveId) {
        this.senderLiveId = senderLiveId;
    }

    public String getSenderCreatorId() {
        return senderCreatorId;
    }

    public void setSenderCreatorId(String senderCreatorId) {
        this.senderCreatorId = senderCreatorId;
    }

    public String getReceiverCreatorId() {
        return receiverCreatorId;
    }

    public void setReceiverCreatorId(String receiverCreatorId) {
        this.receiverCreatorId = receiverCreatorId;
    }
}
