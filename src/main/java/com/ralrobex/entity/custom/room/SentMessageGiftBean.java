/*
 * Carries one gift-sending event in a room as plain data: the sender's id, name and avatar URL,
 * the receiving creator, the room id, two numeric live ids and the gift itself as a nested
 * GiftBean. Nothing is computed here. Each value is stored as given and returned unchanged. The
 * nested gift is held by reference, so a change made through the object returned by getGift() is
 * seen by every holder of this bean.
 */
package com.ralrobex.entity.custom.room;

import java.io.Serializable;

public class SentMessageGiftBean implements Serializable {
    /**
     * Both live ids are boxed Long, so an unset id reads as null rather than 0, and unboxing it
     * without a null check throws NullPointerException.
     */
    private Long liveId;
    private Long mliveId;
    private String roomId;
    private String senderAvatarUrl;
    private String senderUserId;
    private String senderUserName;
    /**
     * Null until setGift is called. GiftBean also implements Serializable, so Java serialization
     * of this bean can follow this reference.
     */
    private GiftBean gift;
    private String receiverCreatorId;
    private String receiverCreatorName;

    public Long getLiveId() {
        return liveId;
    }

    public void setLiveId(Long liveId) {
        this.liveId = liveId;
    }

    public Long getMliveId() {
        return mliveId;
    }

    public void setMliveId(Long mliveId) {
        this.mliveId = mliveId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSenderAvatarUrl() {
        return senderAvatarUrl;
    }

    public void setSenderAvatarUrl(String senderAvatarUrl) {
        this.senderAvatarUrl = senderAvatarUrl;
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

    public GiftBean getGift() {
        return gift;
    }

    public void setGift(GiftBean gift) {
        this.gift = gift;
    }

    public String getReceiverCreatorId() {
        return receiverCreatorId;
    }

    public void setReceiverCreatorId(String receiverCreatorId) {
        this.receiverCreatorId = receiverCreatorId;
    }

    public String getReceiverCreatorName() {
        return receiverCreatorName;
    }

    public void setReceiverCreatorName(String receiverCreatorName) {
        this.receiverCreatorName = receiverCreatorName;
    }

    public static class GiftBean implements Serializable {
        /**
         * Primitive ints default to 0, so a gift whose combo or id was never set cannot be told
         * apart from one set to 0.
         */
        private int combo;
        private int id;
        private String name;

        public int getCombo() {
            return combo;
        }

        public void setCombo(int combo) {
            this.combo = combo;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
