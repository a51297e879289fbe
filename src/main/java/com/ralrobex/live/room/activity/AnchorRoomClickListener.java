package com.ralrobex.live.room.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click listener of the anchor room that only reports the click to the instrumentation.
 */
@NBSInstrumented
class AnchorRoomClickListener implements View.OnClickListener {
  final AnchorRoomActivity activity;

  AnchorRoomClickListener(AnchorRoomActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Enter and exit must stay paired; the click does nothing else, and the activity reference is
    // never read here.
    NBSActionInstrumentation.onClickEventEnter(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
