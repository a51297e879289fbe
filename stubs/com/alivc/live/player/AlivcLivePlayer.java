// Stand-in for the live pusher/player/RTC SDK (not served by any registry): plain device stand-ins with the members the code calls.
package com.alivc.live.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.alivc.live.annotations.AlivcLiveMode;

public abstract class AlivcLivePlayer {
    protected final Context context;

    public AlivcLivePlayer(Context context, AlivcLiveMode mode) {
        this.context = context;
    }

    public abstract void destroy();

    public abstract AlivcLiveMode getMode();

    public abstract void pauseAudioPlaying();

    public abstract void pauseVideoPlaying();

    public abstract void resumeAudioPlaying();

    public abstract void resumeVideoPlaying();

    public abstract void setPlayInfoListener(AlivcLivePlayInfoListener listener);

    public abstract int setPlayView(FrameLayout frameLayout);

    public abstract int setPlayoutVolume(int volume);

    public abstract int setupWithConfig(AlivcLivePlayConfig config);

    public abstract int startPlay(String url);

    public abstract int stopPlay();
}
