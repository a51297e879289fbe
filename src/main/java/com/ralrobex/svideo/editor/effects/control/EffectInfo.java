/*
 * Base record for one edit effect, pairing a public type code with its Source. Subclasses such as
 * SoundEffectInfo add display fields.
 */
package com.ralrobex.svideo.editor.effects.control;

import com.aliyun.svideosdk.common.struct.project.Source;

/**
 * 编辑特效信息：资源与类型
 */
public class EffectInfo {
    public int type;
    private Source source;

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }
}
