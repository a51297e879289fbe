// Stand-in for the RoomPaaS room/IM SDK (not served by any registry): a small in-memory room server that delivers what one member sends to the other members of the same room.
package com.alibaba.dingpaas.room;

public class RoomDetail {
    public RoomInfo roomInfo = new RoomInfo();

    public static class RoomInfo {
        public String roomId;
        public String title;
        public String notice;
        public String ownerId;
        public int onlineCount;

        @Override
        public String toString() {
            return "RoomInfo{roomId=" + roomId + ", title=" + title + ", ownerId=" + ownerId + ", onlineCount=" + onlineCount + "}";
        }
    }
}
