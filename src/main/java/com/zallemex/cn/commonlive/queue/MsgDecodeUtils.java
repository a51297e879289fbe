/*
 * Wraps a raw message and its type in a MsgDecoderBean and posts it through EventCtrl to the event
 * chosen by that type, where the subscribed queue decodes it.
 */
package com.zallemex.cn.commonlive.queue;

import com.zallemex.cn.commonlive.livemsg.MsgType;
import com.ralrobex.common.event.EventCtrl;
import com.ralrobex.common.event.EventId;

/**
 * 类描述：消息解码器
 *
 */
public class MsgDecodeUtils {
    /**
     * The order must match MsgType ordinals: ordinal 0 posts the user-send event and ordinal 1 the
     * gift event.
     */
    static EventId[] idCollec = new EventId[]{
            EventId.EVE_LIVE_ROOM_MSG_USER_SEND,
            EventId.EVE_LIVE_ROOM_MSG_GIFT
    };

    /**
     * 发送到MSG 到 Queue队列分配解码
     *
     * @param msgType
     * @param data
     */
    public static void Decode(MsgType msgType, Object data) {
        MsgDecoderBean bean = MsgDecoderBean
                .newBuilder()
                .setData(data)
                .setMsgType(msgType);
        EventCtrl.getInstance().SendEvent(idCollec[msgType.ordinal()], bean);
    }
}
