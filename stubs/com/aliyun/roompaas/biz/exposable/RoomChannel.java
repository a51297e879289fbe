// Stand-in for the RoomPaaS room/IM SDK (not served by any registry): a small in-memory room server that delivers what one member sends to the other members of the same room.
package com.aliyun.roompaas.biz.exposable;

import com.alibaba.dingpaas.room.RoomDetail;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.biz.RoomEventHandler;

public interface RoomChannel {
    String getRoomId();

    String getUserId();

    boolean isOwner();

    <T> T getPluginService(Class<T> serviceType);

    void enterRoom(String nick, Callback<Void> callback);

    void leaveRoom(Callback<Void> callback);

    void addEventHandler(RoomEventHandler handler);

    void removeEventHandler(RoomEventHandler handler);

    void getRoomDetail(Callback<RoomDetail> callback);

    RoomDetail getRoomDetail();
}
