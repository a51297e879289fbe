// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
package com.aliyun.svideosdk.common.struct.common;

public abstract class AliyunClip {
    protected String source;
    protected long startTime;
    protected long endTime;
    protected long duration;

    public String getSource() { return source; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    public long getDuration() { return duration; }
    public abstract String getMimeType();
}
