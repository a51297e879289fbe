/*
 * Holds a serializable snapshot of a call bean: sender and receiver creator, live, user and room
 * identifiers, names and image URLs. The constructor copies twelve values from a CallLianMainBean
 * once, and afterwards the two objects are independent, since only references to immutable Long
 * and String values are shared. The type field is not taken from the source and stays null until
 * setType is called. Every field also has a plain getter and setter.
 */
package com.ralrobex.common;

import com.ralrobex.common.bean.CallLianMainBean;

import java.io.Serializable;

public class CallLianMainBeanReject implements Serializable {
    /**
     * Ids are boxed Long values and may be null if the source returned null, so unboxing them into
     * long throws.
     */
    private Long senderCreatorId;
    private Long receiverCreatorId;
    private String senderCreatorName;
    private String receiverCreatorName;
    private String senderImageUrl;
    private String receiverImageUrl;

    private Long senderLiveId;
    private Long senderUserId;
    private Long receiverLiveId;
    private Long receiverUserId;

    /**
     * Room ids are strings, unlike the numeric live and user ids.
     */
    private String receiverRoomId;
    private String senderRoomId;
    private String type;


    /**
     * A null argument throws NullPointerException at the first getter call. No value is checked or
     * converted; each field takes exactly what the matching getter returned.
     */
    public CallLianMainBeanReject(CallLianMainBean callLianMainBean) {
        this.senderCreatorId = callLianMainBean.getSenderCreatorId();
        this.receiverCreatorId = callLianMainBean.getReceiverCreatorId();
        this.senderCreatorName = callLianMainBean.getSenderCreatorName();
        this.receiverCreatorName = callLianMainBean.getReceiverCreatorName();
        this.senderImageUrl = callLianMainBean.getSenderImageUrl();
        this.receiverImageUrl = callLianMainBean.getReceiverImageUrl();
        this.senderLiveId = callLianMainBean.getSenderLiveId();
        this.senderUserId = callLianMainBean.getSenderUserId();
        this.receiverLiveId = callLianMainBean.getReceiverLiveId();
        this.receiverUserId = callLianMainBean.getReceiverUserId();
        this.receiverRoomId = callLianMainBean.getReceiverRoomId();
        this.senderRoomId = callLianMainBean.getSenderRoomId();
    }

    /**
     * The getters and setters below are plain field access with no validation, so a setter can
     * overwrite any copied value, including with null.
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
