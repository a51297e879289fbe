/*
 * Holds one room's interaction switches for barrage, gifts and likes, plus an mliveId and a room
 * id. All three switches start false, so a switch that is never set reads as disabled.
 * GetLiveRoomListInforBean holds one of these in its mlive field.
 */
package com.ralrobex.entity.custom.room;

import com.ralrobex.entity.base.BaseBean;

public class MliveBean extends BaseBean {
    /**
     * barrageEnable : true
     * giftEnable : false
     * likeEnable : true
     * mliveId : 22796
     * roomId : 100000_CityColumn_13_20191106111405
     */

    /**
     * 弹幕
     */
    private boolean barrageEnable;
    /**
     * 礼物
     */
    private boolean giftEnable;
    /**
     * 点赞
     */
    private boolean likeEnable;
    private long mliveId;
    /**
     * A String, and the sample id beside the fields mixes digits, letters and underscores, so it
     * is not parsed as a number.
     */
    private String roomId;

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
}
