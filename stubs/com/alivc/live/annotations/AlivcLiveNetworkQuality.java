// Stand-in for the live pusher/player/RTC SDK (not served by any registry): plain device stand-ins with the members the code calls.
package com.alivc.live.annotations;

public enum AlivcLiveNetworkQuality {
    EXCELLENT, GOOD, POOR, BAD, VERY_BAD, DISCONNECT, UNKNOWN
}
