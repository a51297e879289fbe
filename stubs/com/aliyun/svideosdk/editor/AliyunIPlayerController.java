// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
package com.aliyun.svideosdk.editor;

public interface AliyunIPlayerController {
    long getCurrentPlayPosition();

    long getDuration();

    boolean isPlaying();
}
