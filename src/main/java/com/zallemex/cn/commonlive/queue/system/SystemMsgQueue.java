/*
 * Queue of LiveRoomMsgBean items of type QueueClassType.SysMsg, filled through EventCtrl. Reload
 * empties the queue and registers a callback under EVE_LIVE_ROOM_MSG_SYS that forwards each
 * MsgDecoderBean to the inherited decodeServerMsgBean. Dispose removes that event by the same id,
 * so Reload has to be called before messages can arrive.
 */
package com.zallemex.cn.commonlive.queue.system;

import com.zallemex.cn.commonlive.livemsg.LiveRoomMsgBean;
import com.zallemex.cn.commonlive.queue.MsgDecoderBean;
import com.zallemex.cn.commonlive.queue.QueueClassType;
import com.zallemex.cn.commonlive.queue.QueueConfig;
import com.zallemex.cn.commonlive.queue.QueueImpl;
import com.ralrobex.common.event.EveCallBack;
import com.ralrobex.common.event.EventCtrl;
import com.ralrobex.common.event.EventId;

/**
 * 系统公告队列
 */
public class SystemMsgQueue extends QueueImpl<LiveRoomMsgBean> {

    @Override
    public QueueClassType getType() {
        return QueueClassType.SysMsg;
    }

    @Override
    public void Reload() {
        // Clearing before registering means a repeated Reload does not keep items queued earlier.
        getQueue().clear();
        EventCtrl.getInstance().AddEvent(EventId.EVE_LIVE_ROOM_MSG_SYS, new EveCallBack<MsgDecoderBean>() {
            @Override
            public void onEventHandler(MsgDecoderBean param) {
                decodeServerMsgBean(param);
            }
        });
    }

    @Override
    public QueueConfig getConfig() {
        return QueueConfig.newBuilder();
    }

    @Override
    public void Dispose() {
        // The base cleanup runs first; the removal is keyed only by the event id used in Reload.
        super.Dispose();
        EventCtrl.getInstance().RemoveEvent(EventId.EVE_LIVE_ROOM_MSG_SYS);
    }
}
