/*
 * Holds the state of one play session handed from the player to the play manager: the remote user
 * and channel, config, callback and render target, plus a canvas and a started flag that start out
 * empty and false.
 */
package com.alivc.live.player.rtc;

import android.widget.FrameLayout;

import com.alivc.live.player.AlivcLivePlayConfig;
import com.alivc.rtc.AliRtcEngine;

import java.util.UUID;

public class RemoteUserPlayInfo {

    public String userId = null;
    public String channelId = null;
    public AlivcLivePlayConfig playConfig = null;
    public PlayerCallback playerCallback = null;
    public boolean isFullScreen = false;
    public FrameLayout view = null;
    /**
     * Random per instance and fixed at construction, so two sessions for the same user still get
     * distinct tags.
     */
    public final String viewTag = UUID.randomUUID().toString();
    public AliRtcEngine.AliRtcVideoCanvas canvas = null;
    private boolean playStarted = false;

    /**
     * Clears the canvas so none built for the previous view stays paired with the new one.
     */
    public void setPlayView(FrameLayout view) {
        this.view = view;
        canvas = null;
    }

    public void setPlayStarted(boolean playStarted) {
        this.playStarted = playStarted;
    }

    public boolean isPlayStarted() {
        return playStarted;
    }

    @Override
    public String toString() {
        // Reports only whether a callback is set, and leaves out view and canvas.
        return "AlivcRTCUserPlayInfo{" +
            "userId='" + userId + '\'' +
            ", channelId='" + channelId + '\'' +
            ", playConfig=" + playConfig +
            ", playerCallback=" + (playerCallback != null) +
            ", isFullScreen=" + isFullScreen +
            ", viewTag='" + viewTag + '\'' +
            ", isPlayStarted=" + playStarted +
            '}';
    }
}
