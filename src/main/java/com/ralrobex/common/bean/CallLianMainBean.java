/*
 * Mutable serializable holder describing both ends of a link between two subjects. For the sender
 * and for the receiver it keeps a creator ID, name, avatar URL, Long live ID, Long user ID and
 * String room ID. Every field is a boxed type or String, so any of them may be null. Nothing is
 * checked or derived; the values set are the values read back.
 */
package com.ralrobex.common.bean;

import java.io.Serializable;

public class CallLianMainBean implements Serializable {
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
    /**
     * A String, unlike the Long receiverLiveId above, so the two kinds of ID cannot be passed for
     * each other without conversion.
     */
    private String receiverRoomId; // 接收RoomId
    private String senderRoomId; // 发起RoomId

    /**
     * Arguments are positional. For the first ten, each sender value comes before the matching
     * receiver value, but the last two take receiverRoomId before senderRoomId. The four Long IDs
     * share a type, as do the two room IDs, so a swapped argument compiles and silently stores the
     * wrong side.
     */
    public CallLianMainBean(Long senderCreatorId, Long receiverCreatorId, String senderCreatorName, String receiverCreatorName,
                            String senderImageUrl, String receiverImageUrl, Long senderLiveId, Long senderUserId,
                            Long receiverLiveId, Long receiverUserId, String receiverRoomId, String senderRoomId) {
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
    }

    /**
     * Each accessor reads or writes its field directly, with no null check or validation. An
     * instance can therefore be changed after construction by any holder of the reference.
     */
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
}
