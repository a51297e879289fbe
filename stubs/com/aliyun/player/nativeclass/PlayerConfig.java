// Stand-in for the video player SDK (not served by any registry): player settings.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mMaxBufferDuration = 50000;
    public int mHighBufferDuration = 3000;
    public int mStartBufferDuration = 500;
    public int mNetworkTimeout = 15000;
    public int mNetworkRetryCount = 2;
    public int mMaxDelayTime = 5000;
    public boolean mClearFrameWhenStop = false;
    public boolean mEnableSEI = false;
    public String mReferrer;
    public String mUserAgent;
}
