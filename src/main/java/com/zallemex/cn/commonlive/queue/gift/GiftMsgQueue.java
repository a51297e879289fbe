/*
 * Queue of gift messages from the live room. Reload clears it and registers a handler for the gift
 * event posted by MsgDecodeUtils.Decode, so gift events arrive only after Reload; the handler
 * hands each one to the base class to decode and append. Dispose clears the list and removes that
 * event.
 */
package com.zallemex.cn.commonlive.queue.gift;

import com.zallemex.cn.commonlive.livemsg.LiveRoomMsgBean;
import com.zallemex.cn.commonlive.queue.MsgDecoderBean;
import com.zallemex.cn.commonlive.queue.QueueClassType;
import com.zallemex.cn.commonlive.queue.QueueConfig;
import com.zallemex.cn.commonlive.queue.QueueImpl;
import com.ralrobex.common.event.EveCallBack;
import com.ralrobex.common.event.EventCtrl;
import com.ralrobex.common.event.EventId;

/**
 * 类描述：礼物消息队列
 *
 */
public class GiftMsgQueue extends QueueImpl<LiveRoomMsgBean> {
    @Override
    public QueueClassType getType() {
        return QueueClassType.Gift;
    }

    @Override
    public void Reload() {
        getQueue().clear();
        //接收礼物服务事件回调
        EventCtrl.getInstance().AddEvent(EventId.EVE_LIVE_ROOM_MSG_GIFT, new EveCallBack<MsgDecoderBean>() {
            @Override
            public void onEventHandler(MsgDecoderBean arg) {
               decodeServerMsgBean(arg);
            }
        });
    }

    /**
     * Called from the QueueImpl constructor (a new default config); later calls return that same config, so callers can tune it.
     */
    @Override
    public QueueConfig getConfig() {
        // mConfig is null only while the base constructor runs; that call yields a new config with
        // defaults 20 and 10.
        return mConfig != null ? mConfig : QueueConfig.newBuilder();
    }

    @Override
    public void Dispose() {
        super.Dispose();
        EventCtrl.getInstance().RemoveEvent(EventId.EVE_LIVE_ROOM_MSG_GIFT);
    }
}
