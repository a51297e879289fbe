/*
 * Mutable state of one live session: stream url, its LiveBaseImpl, its LiveStates value, room data
 * and anchor. setLiveRoom and setLiveBase return this, so calls can be chained after newBuilder.
 * setLiveRoom also derives the live id and the anchor from the room.
 */
package com.zallemex.cn.commonlive;

import com.zallemex.cn.commonlive.base.LiveBaseImpl;
import com.orhanobut.logger.Logger;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.response.MasterInfoBean;

public class LiveModel {
    private String mUrl;
    private LiveBaseImpl liveBase;
    /**
     * Stays Normal until setLiveStates changes it.
     */
    private LiveStates liveStates = LiveStates.Normal;
    private String liveId;

    private GetLiveRoomListInforBean liveRoom;

    /**
     * A non-null empty bean until setLiveRoom replaces it with whatever the room's getCreator
     * returns.
     */
    private MasterInfoBean anchorMasterInfoBean = new MasterInfoBean();

    public static LiveModel newBuilder() {
        return new LiveModel();
    }

    public LiveModel() {

    }

    public GetLiveRoomListInforBean getLiveRoom() {
        return liveRoom;
    }

    public LiveModel setLiveRoom(GetLiveRoomListInforBean liveRoom) {
        // liveRoom must not be null, since toString here throws NullPointerException before any
        // field is set.
        Logger.t("输入数据").d("输入数据: LiveRoom" + liveRoom.toString());
        this.liveRoom = liveRoom;
        // The room's id and creator overwrite any id or anchor set earlier, so call setLiveId
        // afterwards to keep a different id.
        this.liveId = liveRoom.getId() + "";
        this.anchorMasterInfoBean = liveRoom.getCreator();
        return this;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public LiveBaseImpl getLiveBase() {
        return liveBase;
    }

    public LiveModel setLiveBase(LiveBaseImpl liveBase) {
        this.liveBase = liveBase;
        return this;
    }

    public LiveStates getLiveStates() {
        return liveStates;
    }

    public void setLiveStates(LiveStates liveStates) {
        this.liveStates = liveStates;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public MasterInfoBean getAnchorUser() {
        return anchorMasterInfoBean;
    }
}
