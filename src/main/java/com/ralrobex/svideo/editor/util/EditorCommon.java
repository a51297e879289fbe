/*
 * Builds the list of LUT filter choices. A fixed first entry uses LUT_CLEAR as its source,
 * followed by one entry per file in the app's private lut_filter directory.
 */
package com.ralrobex.svideo.editor.util;

import android.content.Context;

import com.aliyun.svideosdk.common.struct.project.Source;
import com.ralrobex.svideo.editor.effects.control.EffectInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑资源：LUT滤镜列表（第一项为“无”）
 */
public class EditorCommon {
    public static final String LUT_CLEAR = "effect_filter_local_lut_clear";

    public static List<EffectInfo> getLutFilterList(Context context) {
        List<EffectInfo> list = new ArrayList<>();
        EffectInfo clear = new EffectInfo();
        clear.setSource(new Source(LUT_CLEAR));
        list.add(clear);
        // listFiles returns null when the directory is missing or unreadable, so the list then
        // holds only the LUT_CLEAR entry. File order follows listFiles and is not sorted.
        File dir = new File(context.getFilesDir(), "lut_filter");
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                EffectInfo info = new EffectInfo();
                info.setSource(new Source(f.getAbsolutePath()));
                list.add(info);
            }
        }
        return list;
    }
}
