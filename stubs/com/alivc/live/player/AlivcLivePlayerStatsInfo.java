// Stand-in for the live pusher/player/RTC SDK (not served by any registry): plain device stand-ins with the members the code calls.
package com.alivc.live.player;

public class AlivcLivePlayerStatsInfo {
    public String userId;
    public String channelId;
    public int videoWidth;
    public int videoHeight;
    public int decodeFps;
    public int renderFps;
    public int videoBitrate;
    public int audioBitrate;
    public int audioLossRate;
    public int lossRate;
}
