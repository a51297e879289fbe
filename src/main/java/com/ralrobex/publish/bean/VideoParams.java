/*
 * Carries the metadata of one stored video as public, mutable fields on top of BaseBean, plus a
 * text form of its own fields.
 */
package com.ralrobex.publish.bean;

import com.ralrobex.entity.base.BaseBean;

public class VideoParams extends BaseBean {

    public String ossVideoId;
    public String url;
    public String bucket;
    public int duration;
    /**
     * Unlike the int size in CoverParams, this is a long, so sizes above 2^31-1 fit.
     */
    public long size;
    public int type;
    public int original;
    public int resolutionWidth;
    public int resolutionHeight;
    public int landscape;

    @Override
    public String toString() {
        // Prints only the fields declared in this class, not anything inherited from BaseBean.
        return "VideoParams{" +
                "ossVideoId='" + ossVideoId + '\'' +
                ", url='" + url + '\'' +
                ", bucket='" + bucket + '\'' +
                ", duration=" + duration +
                ", size=" + size +
                ", type=" + type +
                ", original=" + original +
                ", resolutionWidth=" + resolutionWidth +
                ", resolutionHeight=" + resolutionHeight +
                ", landscape=" + landscape +
                '}';
    }
}
