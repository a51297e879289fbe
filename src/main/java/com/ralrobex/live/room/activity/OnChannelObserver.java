/*
 * Handles the reply to an is-on-channel query for the anchor. When the anchor is off the channel,
 * it builds an interruption dialog, stores it on the activity and shows it. Confirming resets
 * local parameters and requests a push address, whose observer resumes streaming. Cancelling sends
 * a stop-live request. When the anchor is still on the channel, a toast reports streaming on
 * another device. This observer is passed to both child observers so they can reach the activity
 * through it.
 */
package com.ralrobex.live.room.activity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.dialog.EndLianMaiDialog;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.custom.room.GetIsOnChannelBean;
import com.ralrobex.live.R;
import com.ralrobex.network.BaseObserver;

/**
 * If the anchor is no longer on the channel, asks whether to resume or stop the interrupted live stream.
 */
@NBSInstrumented
class OnChannelObserver extends BaseObserver<GetIsOnChannelBean> {

  final AnchorRoomActivity activity;

  OnChannelObserver(AnchorRoomActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onSuccess(GetIsOnChannelBean data) {
    if (!data.getOnChannel()) {
      activity.liveBroadcastInterruptionDialog = new EndLianMaiDialog(activity)
          .builder()
          .setTitle(activity.getString(R.string.live_broadcast_interruption))
          .setMsg(activity.getString(R.string.are_you_sure_you_want_to_continue_live_streaming))
          .setPositiveButton(activity.getString(R.string.ok),
              view -> {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Runs before the push-address request is sent, so the reset is finished before
                // PushAddressObserver restarts pushing.
                activity.initLocalParameters();
                LiveNetUtils.getInstance().sendQueryVLivePushStream(activity.liveId + "",
                    new PushAddressObserver(this));
                NBSActionInstrumentation.onClickEventExit();
              })
          .setNegativeButton(activity.getString(R.string.cancle),
              view -> {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Stops the live by its mlive id; StopLiveObserver discards the reply.
                LiveNetUtils.getInstance().sendStopLive(activity.liveRoomInforBean.getMlive().getMliveId(),
                    new StopLiveObserver(this));
                NBSActionInstrumentation.onClickEventExit();
              });
      // Stored in the activity field, replacing any earlier dialog reference held there.
      activity.liveBroadcastInterruptionDialog.show();
    } else {
      ToastUtils.showShort(activity.getString(R.string.your_account_is_streaming_on_another_device));
    }
  }

  @Override
  protected void dealSpecialCode(int code, String msg) {

  }
}
