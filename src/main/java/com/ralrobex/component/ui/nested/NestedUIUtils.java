/*
 * Converts between px, dp and sp and reports screen size from the system display metrics, which
 * are read once when the class loads and shared by every method. If those metrics are null, sizes
 * fall back to 0 and scale factors fall back to 1.
 */
package com.ralrobex.component.ui.nested;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * description 嵌套滑动的UI工具类
 **/
public class NestedUIUtils {

    private static final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽px
     */
    public static int getScreenWidth() {
        return displayMetrics != null ? displayMetrics.widthPixels : 0;
    }

    /**
     * 获取屏幕高度
     *
     * @return 屏幕高px
     */
    public static int getScreenHeight() {
        return displayMetrics != null ? displayMetrics.heightPixels : 0;
    }

    /**
     * 将不同手机的像素px转换为dp（dip）,保证尺寸的大小不变
     */
    public static int px2dp(float pxValue) {
        float r = displayMetrics != null ? displayMetrics.density : 1;
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative input. For
        // example, 100 px at density 3 gives 33.33 + 0.5, which truncates to 33.
        return (int) (pxValue / r + 0.5f);
    }

    /**
     * 将不同手机的dp（dip）转换为像素px,保证尺寸的大小不变
     */
    public static int dp2px(float dpValue) {
        float r = displayMetrics != null ? displayMetrics.density : 1;
        return (int) (dpValue * r + 0.5f);
    }

    /**
     * 将不同手机的像素px转换到不同手机的sp,保证文字的大小不变
     */
    public static int px2sp(float pxValue) {
        float r = displayMetrics != null ? displayMetrics.scaledDensity : 1;
        return (int) (pxValue / r + 0.5f);
    }

    /**
     * 将不同手机的sp转换到不同手机的像素,保证文字的大小不变
     */
    public static int sp2px(float spValue) {
        float r = displayMetrics != null ? displayMetrics.scaledDensity : 1;
        return (int) (spValue * r + 0.5f);
    }
}
