// Stand-in for the RoomPaaS room/IM SDK (not served by any registry): a small in-memory room server that delivers what one member sends to the other members of the same room.
package com.aliyun.roompaas.biz;

import com.aliyun.roompaas.biz.exposable.event.KickUserEvent;
import com.aliyun.roompaas.biz.exposable.event.RoomInOutEvent;

public interface RoomEventHandler {
    void onEnterOrLeaveRoom(RoomInOutEvent event);

    void onRoomNoticeChanged(String roomNotice);

    void onRoomTitleChanged(String roomTitle);

    void onRoomUserKicked(KickUserEvent event);
}
