/*
 * Queue of LiveRoomMsgBean items of type QueueClassType.LianMai that EventCtrl feeds. Reload
 * empties the queue and hands EventCtrl a callback under EVE_LIVE_ROOM_MSG_LIANMAI, which passes
 * each MsgDecoderBean to the inherited decodeServerMsgBean. Dispose removes that event again by
 * the same id. Messages reach this queue through that path only after Reload has run.
 */
package com.zallemex.cn.commonlive.queue.lianmai;

import com.zallemex.cn.commonlive.livemsg.LiveRoomMsgBean;
import com.zallemex.cn.commonlive.queue.MsgDecoderBean;
import com.zallemex.cn.commonlive.queue.QueueClassType;
import com.zallemex.cn.commonlive.queue.QueueConfig;
import com.zallemex.cn.commonlive.queue.QueueImpl;
import com.ralrobex.common.event.EveCallBack;
import com.ralrobex.common.event.EventCtrl;
import com.ralrobex.common.event.EventId;

public class LianMaiMsgQueue extends QueueImpl<LiveRoomMsgBean> {

    @Override
    public QueueClassType getType() {
        return QueueClassType.LianMai;
    }

    @Override
    public void Reload() {
        // Clearing first means a repeated Reload starts empty instead of keeping earlier items.
        getQueue().clear();
        EventCtrl.getInstance().AddEvent(EventId.EVE_LIVE_ROOM_MSG_LIANMAI, new EveCallBack<MsgDecoderBean>() {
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
        // The base cleanup runs first, then only the event id is removed.
        super.Dispose();
        EventCtrl.getInstance().RemoveEvent(EventId.EVE_LIVE_ROOM_MSG_LIANMAI);
    }
}
