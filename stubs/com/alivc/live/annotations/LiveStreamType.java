// Stand-in for the live pusher/player/RTC SDK (not served by any registry): plain device stand-ins with the members the code calls.
package com.alivc.live.annotations;

public enum LiveStreamType {
    AlivcLiveStreamRtmp("rtmp://"), AlivcLiveStreamRtc("artc://");

    private final String prefix;

    LiveStreamType(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }
}
