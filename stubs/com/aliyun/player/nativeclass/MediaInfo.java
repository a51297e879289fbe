// Stand-in for the video player SDK (not served by any registry): media facts of the prepared source.
package com.aliyun.player.nativeclass;

public class MediaInfo {
    private final int duration;

    public MediaInfo(int duration) { this.duration = duration; }

    public int getDuration() { return duration; }
}
