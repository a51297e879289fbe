// Stand-in for the RoomPaaS room/IM SDK (not served by any registry): a small in-memory room server that delivers what one member sends to the other members of the same room.
package com.aliyun.roompaas.chat.exposable.event;

public class CommentEvent {
    public String content;
    public String creatorOpenId;
    public String creatorNick;
}
