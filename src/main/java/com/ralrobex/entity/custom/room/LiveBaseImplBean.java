/*
 * Plain holder for a live id, an mlive id, a room id and three flags: anchor side,
 * isGovernmentAffairs and large vertical screen. Every field is public and also has an accessor,
 * so values can change by either path. Nothing is initialised, so the ids start at 0, the room id
 * at null and the flags at false.
 */
package com.ralrobex.entity.custom.room;

public class LiveBaseImplBean {
    public long liveId;
    /**
     * Kept apart from liveId; nothing here ties the two ids together.
     */
    public long mliveId;
    public String roomId;
    /*
     * 是否是主播端
     * */
    public boolean isAnchorSide;

    public boolean isGovernmentAffairs;
    /*
     * 是否是大屏视频直播
     * */
    public boolean isLargeVerticalScreen;

    public boolean isAnchorSide() {
        return isAnchorSide;
    }

    public void setAnchorSide(boolean anchorSide) {
        isAnchorSide = anchorSide;
    }

    public boolean isGovernmentAffairs() {
        return isGovernmentAffairs;
    }

    public void setGovernmentAffairs(boolean governmentAffairs) {
        isGovernmentAffairs = governmentAffairs;
    }

    public boolean isLargeVerticalScreen() {
        return isLargeVerticalScreen;
    }

    public void setLargeVerticalScreen(boolean largeVerticalScreen) {
        isLargeVerticalScreen = largeVerticalScreen;
    }

    public long getMliveId() {
        return mliveId;
    }

    public void setMliveId(long mliveId) {
        this.mliveId = mliveId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }


}
