/*
 * Pairs a live id string with a GetLiveRoomListInforBean; both start null, and the setters store
 * the given references.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;

public class LiveNowDetailBean extends BaseBean {

    private String liveId;
    private GetLiveRoomListInforBean liveInfo;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public GetLiveRoomListInforBean getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(GetLiveRoomListInforBean liveInfo) {
        this.liveInfo = liveInfo;
    }
}
