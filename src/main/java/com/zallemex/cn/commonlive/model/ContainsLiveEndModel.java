/*
 * Bundles the anchor info, the room list entry, the live state and an ILiveEndCallBack into one
 * object. Every setter returns this, so values can be set in a chain such as
 * newBuilder().setAnchor(a).setLiveStates(s); any field that is not set stays null.
 */
package com.zallemex.cn.commonlive.model;

import com.zallemex.cn.commonlive.ILiveEndCallBack;
import com.zallemex.cn.commonlive.LiveStates;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.response.MasterInfoBean;

public class ContainsLiveEndModel {
    private MasterInfoBean anchor;

    public MasterInfoBean getAnchor() {
        return anchor;
    }

    /**
     * Returns a new, empty model to start a setter chain.
     */
    public static ContainsLiveEndModel newBuilder() {
        return new ContainsLiveEndModel();
    }

    public GetLiveRoomListInforBean getGetLiveRoomListInforBean() {
        return getLiveRoomListInforBean;
    }

    public ContainsLiveEndModel setGetLiveRoomListInforBean(GetLiveRoomListInforBean getLiveRoomListInforBean) {
        this.getLiveRoomListInforBean = getLiveRoomListInforBean;
        return this;
    }

    public LiveStates getLiveStates() {
        return liveStates;
    }

    public ContainsLiveEndModel setLiveStates(LiveStates liveStates) {
        this.liveStates = liveStates;
        return this;
    }

    private GetLiveRoomListInforBean getLiveRoomListInforBean;
    private LiveStates liveStates;

    public ContainsLiveEndModel setAnchor(MasterInfoBean anchor) {
        this.anchor = anchor;
        return this;
    }

    public ILiveEndCallBack getLiveEndCallBack() {
        return liveEndCallBack;
    }

    public ContainsLiveEndModel setLiveEndCallBack(ILiveEndCallBack liveEndCallBack) {
        this.liveEndCallBack = liveEndCallBack;
        return this;
    }

    private ILiveEndCallBack liveEndCallBack;
}
