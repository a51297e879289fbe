/*
 * Receives the messages fetched after a reconnect. When the list is non-empty, it passes them to
 * the activity's live handler and stores the response timestamp as the room's new date stamp. It
 * reaches the activity through the push-address and channel observers that created it. An empty
 * list leaves the stored timestamp unchanged.
 */
package com.ralrobex.live.room.activity;

import com.aliyun.roompaas.base.util.CollectionUtil;
import com.ralrobex.common.bean.BarrageResponsesMessageBean;
import com.ralrobex.network.BaseObserver;

/**
 * Hands the fetched messages to the live handler and stores the new timestamp.
 */
class LastMessagesObserver extends BaseObserver<BarrageResponsesMessageBean> {
  final PushAddressObserver pushAddressObserver;

  LastMessagesObserver(PushAddressObserver pushAddressObserver) {
    this.pushAddressObserver = pushAddressObserver;
  }

  @Override
  protected void onSuccess(BarrageResponsesMessageBean data) {
    if (CollectionUtil.isNotEmpty(data.getBarrageResponses())) {
      pushAddressObserver.onChannelObserver.activity.liveHandler.getLastIm(data.getBarrageResponses());
      pushAddressObserver.onChannelObserver.activity.liveHandler.getRoomInforBean().setDateTimeStamp(data.getTimestamp() + "");
    }
  }

  @Override
  protected void dealSpecialCode(int code, String msg) {

  }

}
