// Stand-in for the live pusher/player/RTC SDK (not served by any registry): plain device stand-ins with the members the code calls.
package com.alivc.live.player.rtc;

import com.alivc.rtc.AliRtcEngine;

public interface PlayerCallback {
    void onError(int error, String message);

    void onNetworkQualityChanged(AliRtcEngine.AliRtcNetworkQuality networkQuality);

    void onRemoteAudioStats(AliRtcEngine.AliRtcRemoteAudioStats audioStats);

    void onRemoteVideoStats(AliRtcEngine.AliRtcRemoteVideoStats videoStats);

    void onStats(AliRtcEngine.AliRtcStats stats);

    void onRemoteUserLeave(AliRtcEngine.AliRtcUserOfflineReason reason);

    void onReceiveSEIMessage(byte[] data);

    void onPlayStarted();

    void onPlayStopped();

    void onPlayoutVolumeUpdate(int volume, boolean speaking);
}
