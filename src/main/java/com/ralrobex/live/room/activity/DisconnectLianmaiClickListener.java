/*
 * Handles a click that ends the anchor's current co-hosting link. It stops the PK session and its
 * mixed transcoding and hides the linked frame. Then, only if a caller live id is recorded, it
 * builds a call bean from room and caller data and either disconnects locally (type 0) or sends a
 * rejection (type 1). Afterwards it hides the stub view, cancels its timer, shows a toast and
 * clears the shared in-link flag. It reads and writes the anchor activity's fields directly.
 */
package com.ralrobex.live.room.activity;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.bean.CallLianMainBean;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.custom.room.IsLianMainDisconnectTypeBean;
import com.ralrobex.entity.custom.room.LiveBaseBean;
import com.ralrobex.entity.response.LianmaiPeopleInformation;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.R;

/**
 * Ends the current PK / co-hosting session, either disconnecting or rejecting depending on the type.
 */
@NBSInstrumented
class DisconnectLianmaiClickListener implements View.OnClickListener {
  final AnchorRoomActivity activity;
  /**
   * Selects the branch below: 0 disconnects, 1 rejects, and any other value does neither while the
   * cleanup after the branch still runs.
   */
  final IsLianMainDisconnectTypeBean isLianMainDisconnectTypeBean;

  DisconnectLianmaiClickListener(AnchorRoomActivity activity, IsLianMainDisconnectTypeBean isLianMainDisconnectTypeBean) {
    this.activity = activity;
    this.isLianMainDisconnectTypeBean = isLianMainDisconnectTypeBean;
  }

  @Override
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view);
    activity.mPKController.stopPK();
    activity.mPKController.setPKLiveMixTranscoding(false);
    activity.changeFrameLayoutViewVisible(false);
    // With no caller live id, Long.valueOf below would throw, so the method stops after the local
    // teardown and skips the toast and the flag reset.
    if (TextUtils.isEmpty(LianmaiPeopleInformation.getInstance().getCallerLiveId())) {
      NBSActionInstrumentation.onClickEventExit();
      return;
    }

    // Each Long.valueOf throws NumberFormatException if its string is not a number; the bean is
    // only sent in the type 1 branch.
    CallLianMainBean callLianMainBean = new CallLianMainBean(
        Long.valueOf(activity.liveRoomInforBean.getCreatorId()),
        Long.valueOf(LianmaiPeopleInformation.getInstance().getCallerCreatorId()),
        activity.liveRoomInforBean.getCreator().getUserName(),
        LianmaiPeopleInformation.getInstance().getCallerCreatorName(),
        activity.liveRoomInforBean.getCreator().getHeadPhotoUrl(),
        LianmaiPeopleInformation.getInstance().getCallerImageUrl(),
        activity.liveId,
        Long.valueOf(SpUtils.getUserId()),
        Long.valueOf(LianmaiPeopleInformation.getInstance().getCallerLiveId()),
        Long.valueOf(LianmaiPeopleInformation.getInstance().getCallerUserId()),
        LianmaiPeopleInformation.getInstance().getCallerRoomId(),
        activity.roomId);
    if (isLianMainDisconnectTypeBean.getType() == 0) {
      activity.changeFrameLayoutViewVisible(false);
      activity.setDisconnectLianmai();
    } else if (isLianMainDisconnectTypeBean.getType() == 1) {
      //拒绝
      LiveNetUtils.getInstance().setRejectWithLianmai(callLianMainBean);
    }
    // The timer is cancelled only when the stub view exists; nulling it after cancel means a later
    // click skips the cancel.
    if (activity.mStubView != null) {
      activity.mStubView.setVisibility(View.INVISIBLE);
      if (activity.timer != null) {
        activity.timer.cancel();
        activity.timer = null;
      }
    }
    ToastUtils.showShort(activity.getString(R.string.you_interrupted_this_mic));
    // Cleared last, so the shared singleton reports no active link only once the teardown above
    // has run.
    LiveBaseBean.getInstance().setLianMaizhong(false);
    NBSActionInstrumentation.onClickEventExit();
  }
}
