// Stand-in for the RoomPaaS room/IM SDK (not served by any registry): a small in-memory room server that delivers what one member sends to the other members of the same room.
package com.aliyun.roompaas.chat;

import com.aliyun.roompaas.chat.exposable.event.CommentEvent;
import com.aliyun.roompaas.chat.exposable.event.CustomMessageEvent;
import com.aliyun.roompaas.chat.exposable.event.LikeEvent;
import com.aliyun.roompaas.chat.exposable.event.MuteCommentEvent;

public interface ChatEventHandler {
    void onLikeReceived(LikeEvent likeEvent);

    void onCommentReceived(CommentEvent commentEvent);

    void onCustomMessageReceived(CustomMessageEvent customMessageEvent);

    void onCommentMutedOrCancel(MuteCommentEvent muteEvent);
}
