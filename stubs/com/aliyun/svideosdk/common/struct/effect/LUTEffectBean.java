// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
package com.aliyun.svideosdk.common.struct.effect;

import com.aliyun.svideosdk.common.struct.project.Source;

public class LUTEffectBean {
    private Source source;
    private float intensity = 1f;

    public Source getSource() { return source; }
    public void setSource(Source source) { this.source = source; }
    public float getIntensity() { return intensity; }
    public void setIntensity(float intensity) { this.intensity = intensity; }
}
