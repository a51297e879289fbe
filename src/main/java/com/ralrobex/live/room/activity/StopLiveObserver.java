/*
 * Receives the stop-live reply and discards it. onNext is overridden without calling super, which
 * skips whatever BaseObserver does for each response.
 */
package com.ralrobex.live.room.activity;

import com.ralrobex.network.BaseObserver;

/**
 * Ignores the result of the stop-live request.
 */
class StopLiveObserver extends BaseObserver {

  final OnChannelObserver onChannelObserver;

  StopLiveObserver(OnChannelObserver onChannelObserver) {
    this.onChannelObserver = onChannelObserver;
  }

  @Override
  public void onNext(Object o) {

  }

  @Override
  protected void onSuccess(Object data) {

  }

  @Override
  protected void dealSpecialCode(int code, String msg) {

  }
}
