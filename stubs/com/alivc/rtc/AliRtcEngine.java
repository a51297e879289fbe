// Stand-in for the live pusher/player/RTC SDK (not served by any registry): plain device stand-ins with the members the code calls.
package com.alivc.rtc;

public abstract class AliRtcEngine {
    public enum AliRtcNetworkQuality {
        AliRtcNetworkExcellent, AliRtcNetworkGood, AliRtcNetworkPoor, AliRtcNetworkBad, AliRtcNetworkVeryBad,
        AliRtcNetworkDisconnected, AliRtcNetworkUnknow
    }

    public enum AliRtcUserOfflineReason {
        AliRtcUserOfflineQuit, AliRtcUserOfflineDropped
    }

    public static class AliRtcRemoteAudioStats {
        public int rcvdBitrate;
        public int audioLossRate;
    }

    public static class AliRtcRemoteVideoStats {
        public int width;
        public int height;
        public int decodeFps;
        public int renderFps;
    }

    public static class AliRtcStats {
        public long videoRcvdKbitrate;
        public long rcvdLossRate;
    }

    public static class AliRtcVideoCanvas {
        public Object view;
    }
}
