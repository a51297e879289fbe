/*
 * Callback base class for push and several pulls; the pull events carry the stream URL so a
 * subclass can tell the streams apart, and every default does nothing.
 */
package com.ralrobex.live.pk.listener;

import com.alivc.live.player.annotations.AlivcLivePlayError;

public abstract class MultiInteractLivePushPullListener {

    public void onPushSuccess() {

    }

    public void onPushError() {

    }

    public void onPullStop(String pullUrl) {
    }

    public void onPullSuccess(String pullUrl) {
    }

    public void onPullError(String url, AlivcLivePlayError error, String errorMsg) {

    }

}
