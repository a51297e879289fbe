// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
package com.aliyun.svideosdk.common.struct.common;

public enum VideoDisplayMode {
    SCALE(0), FILL(1);

    private final int displayMode;

    VideoDisplayMode(int displayMode) { this.displayMode = displayMode; }

    public int getDisplayMode() { return displayMode; }
}
