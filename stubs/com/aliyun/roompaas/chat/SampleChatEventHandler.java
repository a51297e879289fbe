// Stand-in for the RoomPaaS room/IM SDK (not served by any registry): a small in-memory room server that delivers what one member sends to the other members of the same room.
package com.aliyun.roompaas.chat;

import com.aliyun.roompaas.chat.exposable.event.CommentEvent;
import com.aliyun.roompaas.chat.exposable.event.CustomMessageEvent;
import com.aliyun.roompaas.chat.exposable.event.LikeEvent;
import com.aliyun.roompaas.chat.exposable.event.MuteCommentEvent;

public class SampleChatEventHandler implements ChatEventHandler {
    @Override
    public void onLikeReceived(LikeEvent likeEvent) {
    }

    @Override
    public void onCommentReceived(CommentEvent commentEvent) {
    }

    @Override
    public void onCustomMessageReceived(CustomMessageEvent customMessageEvent) {
    }

    @Override
    public void onCommentMutedOrCancel(MuteCommentEvent muteEvent) {
    }
}
