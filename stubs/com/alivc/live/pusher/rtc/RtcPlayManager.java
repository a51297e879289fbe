// Stand-in for the live pusher/player/RTC SDK (not served by any registry): plain device stand-ins with the members the code calls.
package com.alivc.live.pusher.rtc;

import com.alivc.live.player.rtc.RemoteUserPlayInfo;

/** Plays nothing: a started play reports onPlayStarted, a stopped one onPlayStopped. */
public class RtcPlayManager {
    private static final RtcPlayManager INSTANCE = new RtcPlayManager();
    private int volume = 100;

    public static RtcPlayManager getInstance() {
        return INSTANCE;
    }

    public int startPlay(RemoteUserPlayInfo info) {
        if (info == null) return -1;
        info.setPlayStarted(true);
        if (info.playerCallback != null) info.playerCallback.onPlayStarted();
        return 0;
    }

    public void stopPlay(RemoteUserPlayInfo info) {
        if (info == null || !info.isPlayStarted()) return;
        info.setPlayStarted(false);
        if (info.playerCallback != null) info.playerCallback.onPlayStopped();
    }

    public void pauseAudioPlaying(RemoteUserPlayInfo info) {
    }

    public void pauseVideoPlaying(RemoteUserPlayInfo info) {
    }

    public void resumeAudioPlaying(RemoteUserPlayInfo info) {
    }

    public void resumeVideoPlaying(RemoteUserPlayInfo info) {
    }

    public int setPlayoutVolume(int volume) {
        if (volume < 0 || volume > 400) return -1;
        this.volume = volume;
        return 0;
    }
}
