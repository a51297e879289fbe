// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
package com.aliyun.svideosdk.common.struct.common;

public class AliyunImageClip extends AliyunClip {
    @Override
    public String getMimeType() { return "image"; }

    public static class Builder {
        private final AliyunImageClip c = new AliyunImageClip();

        public Builder source(String source) { c.source = source; return this; }
        public Builder duration(long v) { c.duration = v; c.endTime = v; return this; }
        public AliyunImageClip build() { return c; }
    }
}
