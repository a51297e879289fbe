/*
 * Holds one result of a listing: a list of ListBean entries plus a totalCount int. totalCount is a
 * separate field, not derived from the list, so nothing here keeps it equal to the list's size. It
 * reads 0 until set, and the list reads null.
 */
package com.ralrobex.entity.custom.room;

import java.io.Serializable;
import java.util.List;

public class ListOfConnectedWheatBean implements Serializable {
    private List<ListOfConnectedWheatBean.ListBean> list;
    private int totalCount;

    public List<ListOfConnectedWheatBean.ListBean> getList() {
        return list;
    }

    public void setList(List<ListOfConnectedWheatBean.ListBean> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Each entry names a creator by long id and name, a user by long id, a liveId and a roomId,
     * plus an image address.
     */
    public static class ListBean implements Serializable {
        private long creatorId;
        private String creatorName;
        private String imageUrl;
        private long liveId;
        /**
         * roomId is a String while liveId, creatorId and userId are longs, so ids that look equal
         * are not interchangeable without conversion.
         */
        private String roomId;
        private long userId;

        public long getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(long creatorId) {
            this.creatorId = creatorId;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public long getLiveId() {
            return liveId;
        }

        public void setLiveId(long liveId) {
            this.liveId = liveId;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}
