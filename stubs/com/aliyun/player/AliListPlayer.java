// Stand-in for the video player SDK (not served by any registry): the list player (sources by uid).
package com.aliyun.player;

public interface AliListPlayer extends AliPlayer {
    void addUrl(String url, String uid);

    void removeSource(String uid);

    void clear();

    boolean moveTo(String uid);

    boolean moveToNext();

    boolean moveToPrev();

    String getCurrentUid();

    void setPreloadCount(int count);
}
