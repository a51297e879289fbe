/*
 * Process-wide holder of live-streaming state: whether a live exists, its level, and the anchor's
 * LiveAnchorCreateModel. Init runs once per process and loads the push display flags through
 * LivePushUtils before marking itself done.
 */
package com.zallemex.cn.commonlive;

import android.content.Context;

public class LiveManager implements IDispose {
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static LiveManager instance = new LiveManager();

    public static LiveManager getInstance() {
        return instance;
    }

    private String TAG = "LiveManager";

    private boolean hasLive;
    private int liveLevel;
    private boolean isPush;
    private boolean isInit = false;
    /**
     * Starts as an empty model, but setAnchorConfig accepts null, so getAnchorConfig can return
     * null.
     */
    private LiveAnchorCreateModel anchorConfig = new LiveAnchorCreateModel();

    /**
     * Repeat calls return at once because isInit stays true. Dispose does not reset it, so an Init
     * after Dispose is skipped.
     */
    public void Init(Context context) {
        if (isInit)
            return;
        LivePushUtils.getInstance().Init();
        initAnchorInfo();
        isInit = true;
    }

    @Override
    public void Dispose() {
        if (isPush) {
            isPush = false;
        }

    }

    public void initAnchorInfo()
    {

    }

    public LiveAnchorCreateModel getAnchorConfig() {
        return anchorConfig;
    }

    public void setAnchorConfig(LiveAnchorCreateModel anchorConfig) {
        this.anchorConfig = anchorConfig;
    }

    public boolean isHasLive() {
        return hasLive;
    }

    public void setHasLive(boolean hasLive) {
        this.hasLive = hasLive;
    }

    public int getLiveLevel() {
        return liveLevel;
    }

    public void setLiveLevel(int level) {
        liveLevel = level;
    }

}
