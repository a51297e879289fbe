/*
 * Takes the push address returned after an interruption. When the address is non-empty, it
 * restarts asynchronous pushing to it, rejoins the live room and requests the messages sent since
 * the stored timestamp, handing them to LastMessagesObserver. An empty address does nothing.
 */
package com.ralrobex.live.room.activity;

import android.text.TextUtils;

import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.entity.custom.room.GetPushAddressBean;
import com.ralrobex.network.BaseObserver;

/**
 * Restarts pushing with the returned push address and rejoins the live room.
 */
class PushAddressObserver extends BaseObserver<GetPushAddressBean> {

  final OnChannelObserver onChannelObserver;

  PushAddressObserver(OnChannelObserver onChannelObserver) {
    this.onChannelObserver = onChannelObserver;
  }

  @Override
  protected void onSuccess(GetPushAddressBean data) {
    if (!TextUtils.isEmpty(data.getPushUrl())) {
      onChannelObserver.activity.mPKController.startPushAysnc(data.getPushUrl());
      // The rejoin follows the push restart. The message fetch below starts from the date stamp
      // stored at disconnection, which LastMessagesObserver replaces on success.
      onChannelObserver.activity.JoinEnterLive();
      //重连成功，发送请求，获取断开连接时间戳到当前的所有留言
      LiveNetUtils.getInstance().getLastTenMessageV2(
          onChannelObserver.activity.liveRoomInforBean.getMlive().getMliveId(), 1,
          onChannelObserver.activity.liveRoomInforBean.getDateTimeStamp(), new LastMessagesObserver(this));
    }
  }

  @Override
  protected void dealSpecialCode(int code, String msg) {

  }
}
