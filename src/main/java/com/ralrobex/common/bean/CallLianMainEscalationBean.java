/*
 * Serializable holder with the same sender and receiver fields as CallLianMainBean, plus a Boolean
 * breakSwitch. It pairs a creator ID, name, avatar URL, Long live ID, Long user ID and String room
 * ID for each side. The constructor fills all thirteen fields, and plain accessors read and write
 * them without checks. Nothing links or derives the values, so consistency between the sender and
 * receiver fields is left to whoever builds the bean.
 */
package com.ralrobex.common.bean;

import java.io.Serializable;

public class CallLianMainEscalationBean implements Serializable {
    private Long senderCreatorId; // 发起主体ID
    private Long receiverCreatorId;    // 接收主体ID
    private String senderCreatorName; // 发起主体名称
    private String receiverCreatorName; // 接收主体名称
    private String senderImageUrl; // 发起主体头像
    private String receiverImageUrl; // 接收主体头像
    private Long senderLiveId;  // 发起房间id
    private Long senderUserId;  // 发起用户id
    private Long receiverLiveId;  // 接收房间id
    private Long receiverUserId;  // 接收用户id
    private String receiverRoomId; // 接收RoomId
    private String senderRoomId; // 发起RoomId
    /**
     * A boxed Boolean, so it has three states: true, false or null when the caller passed null.
     */
    private Boolean breakSwitch;

    /**
     * The first twelve arguments follow the CallLianMainBean order, including receiverRoomId
     * before senderRoomId, and breakSwitch comes last. Neighbouring Long and String arguments
     * share types, so a swap still compiles.
     */
    public CallLianMainEscalationBean(Long senderCreatorId, Long receiverCreatorId, String senderCreatorName, String receiverCreatorName,
                                      String senderImageUrl, String receiverImageUrl, Long senderLiveId, Long senderUserId,
                                      Long receiverLiveId, Long receiverUserId, String receiverRoomId, String senderRoomId, Boolean breakSwitch) {
        this.senderCreatorId = senderCreatorId;
        this.receiverCreatorId = receiverCreatorId;
        this.senderCreatorName = senderCreatorName;
        this.receiverCreatorName = receiverCreatorName;
        this.senderImageUrl = senderImageUrl;
        this.receiverImageUrl = receiverImageUrl;
        this.senderLiveId = senderLiveId;
        this.senderUserId = senderUserId;
        this.receiverLiveId = receiverLiveId;
        this.receiverUserId = receiverUserId;
        this.receiverRoomId = receiverRoomId;
        this.senderRoomId = senderRoomId;
        this.breakSwitch = breakSwitch;
    }

    public Long getSenderCreatorId() {
        return senderCreatorId;
    }

    public void setSenderCreatorId(Long senderCreatorId) {
        this.senderCreatorId = senderCreatorId;
    }

    public Long getReceiverCreatorId() {
        return receiverCreatorId;
    }

    public void setReceiverCreatorId(Long receiverCreatorId) {
        this.receiverCreatorId = receiverCreatorId;
    }

    public String getSenderCreatorName() {
        return senderCreatorName;
    }

    public void setSenderCreatorName(String senderCreatorName) {
        this.senderCreatorName = senderCreatorName;
    }

    public String getReceiverCreatorName() {
        return receiverCreatorName;
    }

    public void setReceiverCreatorName(String receiverCreatorName) {
        this.receiverCreatorName = receiverCreatorName;
    }

    public String getSenderImageUrl() {
        return senderImageUrl;
    }

    public void setSenderImageUrl(String senderImageUrl) {
        this.senderImageUrl = senderImageUrl;
    }

    public String getReceiverImageUrl() {
        return receiverImageUrl;
    }

    public void setReceiverImageUrl(String receiverImageUrl) {
        this.receiverImageUrl = receiverImageUrl;
    }

    public Long getSenderLiveId() {
        return senderLiveId;
    }

    public void setSenderLiveId(Long senderLiveId) {
        this.senderLiveId = senderLiveId;
    }

    public Long getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(Long senderUserId) {
        this.senderUserId = senderUserId;
    }

    public Long getReceiverLiveId() {
        return receiverLiveId;
    }

    public void setReceiverLiveId(Long receiverLiveId) {
        this.receiverLiveId = receiverLiveId;
    }

    public Long getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(Long receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public String getReceiverRoomId() {
        return receiverRoomId;
    }

    public void setReceiverRoomId(String receiverRoomId) {
        this.receiverRoomId = receiverRoomId;
    }

    public String getSenderRoomId() {
        return senderRoomId;
    }

    public void setSenderRoomId(String senderRoomId) {
        this.senderRoomId = senderRoomId;
    }

    /**
     * Returns the boxed value. Assigning it straight to a primitive boolean unboxes it and throws
     * NullPointerException when the field is null.
     */
    public Boolean getBreakSwitch() {
        return breakSwitch;
    }

    /**
     * Accepts null. Callers testing the switch should handle that case as well as true and false.
     */
    public void setBreakSwitch(Boolean breakSwitch) {
        this.breakSwitch = breakSwitch;
    }
}
