// Stand-in for the RoomPaaS room/IM SDK (not served by any registry): a small in-memory room server that delivers what one member sends to the other members of the same room.
package com.alibaba.dingpaas.chat;

public class GetTopicInfoRsp {
    public String topicId;
    public int commentCount;
    public int likeCount;

    @Override
    public String toString() {
        return "GetTopicInfoRsp{topicId=" + topicId + ", commentCount=" + commentCount + ", likeCount=" + likeCount + "}";
    }
}
