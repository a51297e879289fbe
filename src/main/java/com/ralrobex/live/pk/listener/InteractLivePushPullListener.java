/*
 * Callback base class for a single push and pull session; each method is an empty no-op, so
 * subclasses override only the events they handle.
 */
package com.ralrobex.live.pk.listener;

import com.alivc.live.player.annotations.AlivcLivePlayError;

public abstract class InteractLivePushPullListener {
    public void onPushSuccess() {

    }

    public void onPushError() {

    }

    public void onPullStop() {
    }

    public void onPullSuccess() {
    }

    public void onPullError(AlivcLivePlayError error, String errorMsg) {

    }

}
