// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
package com.aliyun.svideosdk.recorder;

import java.util.List;

public interface AliyunIClipManager {
    void setMaxDuration(int maxDuration);

    int getMaxDuration();

    void setMinDuration(int minDuration);

    int getMinDuration();

    /** Total length of the recorded parts, in ms. */
    int getDuration();

    int getPartCount();

    List<String> getVideoPathList();

    void deletePart();

    void deleteAllPart();
}
