/*
 * Serializable base carrying an exposure flag, false by default, and an exposure index for
 * subclasses, plus a static rule that picks the new style from which counts are present.
 */
package com.ralrobex.entity.base;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseBean implements Serializable {

    private boolean exposure = false;
    private int exposureIndex;

    /**
     * 判断是否显示新版样式
     */
    public static boolean showVStye(String styleType, String likeCount, String commentCount) {
        // Both counts set: true only for style "2"; only likes: true; only comments: false;
        // neither: true. E.g. ("1", "5", "3") gives false.
        if (!TextUtils.isEmpty(likeCount) && !TextUtils.isEmpty(commentCount)) {
            return ("2".equals(styleType)); //两者都有时由样式类型决定
        } else if (!TextUtils.isEmpty(likeCount)) {
            return true;
        } else if (!TextUtils.isEmpty(commentCount)) {
            return false;
        }
        return true;///都为空，则显示新版本样式
    }

    public boolean isExposure() {
        return exposure;
    }

    public void setExposure(boolean exposure) {
        this.exposure = exposure;
    }

    public int getExposureIndex() {
        return exposureIndex;
    }

    public void setExposureIndex(int exposureIndex) {
        this.exposureIndex = exposureIndex;
    }
}
