// Stand-in for the RoomPaaS room/IM SDK (not served by any registry): a small in-memory room server that delivers what one member sends to the other members of the same room.
package com.aliyun.roompaas.biz;

import com.aliyun.roompaas.biz.exposable.event.KickUserEvent;
import com.aliyun.roompaas.biz.exposable.event.RoomInOutEvent;

public class SampleRoomEventHandler implements RoomEventHandler {
    @Override
    public void onEnterOrLeaveRoom(RoomInOutEvent event) {
    }

    @Override
    public void onRoomNoticeChanged(String roomNotice) {
    }

    @Override
    public void onRoomTitleChanged(String roomTitle) {
    }

    @Override
    public void onRoomUserKicked(KickUserEvent event) {
    }
}
