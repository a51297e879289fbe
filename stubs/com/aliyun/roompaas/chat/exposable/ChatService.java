// Stand-in for the RoomPaaS room/IM SDK (not served by any registry): a small in-memory room server that delivers what one member sends to the other members of the same room.
package com.aliyun.roompaas.chat.exposable;

import com.alibaba.dingpaas.chat.GetTopicInfoRsp;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.chat.ChatEventHandler;

import java.util.List;

public interface ChatService {
    void addEventHandler(ChatEventHandler handler);

    void removeEventHandler(ChatEventHandler handler);

    void removeAllEventHandler();

    void getChatDetail(Callback<GetTopicInfoRsp> callback);

    void sendComment(String content, Callback<String> callback);

    void sendCustomMessageToAll(String body, Callback<String> callback);

    void sendCustomMessageToUsers(String body, List<String> userIds, Callback<String> callback);
}
