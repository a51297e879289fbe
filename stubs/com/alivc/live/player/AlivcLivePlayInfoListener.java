// Stand-in for the live pusher/player/RTC SDK (not served by any registry): plain device stand-ins with the members the code calls.
package com.alivc.live.player;

import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.player.annotations.AlivcLivePlayError;

public interface AlivcLivePlayInfoListener {
    void onPlayStarted();

    void onPlayStopped();

    void onError(AlivcLivePlayError error, String msg);

    void onNetworkQualityChanged(AlivcLiveNetworkQuality quality);

    void onPlayerStatistics(AlivcLivePlayerStatsInfo statsInfo);

    void onReceiveSEIMessage(int type, byte[] data);

    void onPlayoutVolumeUpdate(int volume, boolean speaking);
}
