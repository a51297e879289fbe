/*
 * Enum singleton reading screen width and height in pixels from the given context's resource
 * DisplayMetrics; a null context throws.
 */
package com.ralrobex.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public enum DisplayUtils {
    INSTANCE;

    public int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
