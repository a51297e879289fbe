// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
package com.aliyun.svideosdk.common.struct.common;

public class AliyunVideoClip extends AliyunClip {
    @Override
    public String getMimeType() { return "video"; }

    public static class Builder {
        private final AliyunVideoClip c = new AliyunVideoClip();

        public Builder source(String source) { c.source = source; return this; }
        public Builder startTime(long v) { c.startTime = v; return this; }
        public Builder endTime(long v) { c.endTime = v; return this; }
        public Builder duration(long v) { c.duration = v; return this; }
        public AliyunVideoClip build() { return c; }
    }
}
