/*
 * Reports display sizes in pixels. realMetrics reads the full physical display through the window
 * service, and falls back to resource metrics when that service is missing. getRealWidth,
 * getRealHeight and isSmallScreen all read from realMetrics, while getScreenSize reads the app's
 * usable area from an activity's display. A null context or activity falls back to the app-wide
 * context from AppContext.
 */
package com.ralrobex.kittools.deviceinfomodel;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.calnolor.wheat.ability.tools.AppContext;

/**
 * 屏幕尺寸
 */
public final class ScreenUtils {

    /**
     * 高宽比低于此值（如 16:9 = 1.78）视为小屏
     */
    private static final float SMALL_SCREEN_RATIO = 1.9f;

    private ScreenUtils() {
    }

    private static DisplayMetrics realMetrics(Context context) {
        Context ctx = context != null ? context : AppContext.getContext();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // getRealMetrics counts the system bars, unlike the resources fallback below, so the
            // two paths can report different heights on the same device.
            wm.getDefaultDisplay().getRealMetrics(metrics);
            return metrics;
        }
        return ctx.getResources().getDisplayMetrics();
    }

    /**
     * 屏幕真实宽度（含系统栏），像素
     */
    public static int getRealWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    /**
     * 屏幕真实高度（含系统栏），像素
     */
    public static int getRealHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    /**
     * 应用可用区域尺寸，isWidth 为 true 取宽度，否则取高度
     */
    public static int getScreenSize(Activity activity, boolean isWidth) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } else {
            metrics = AppContext.getContext().getResources().getDisplayMetrics();
        }
        return isWidth ? metrics.widthPixels : metrics.heightPixels;
    }

    /**
     * 高宽比小于 1.9 的非全面屏
     */
    public static boolean isSmallScreen() {
        DisplayMetrics metrics = realMetrics(AppContext.getContext());
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        // Sorting the sides makes orientation irrelevant: 1080x1920 gives 1920/1080 = 1.78, below
        // 1.9, so it is small, while 1080x2400 gives 2.22 and is not. A zero short side returns
        // false instead of dividing by zero.
        return shortSide > 0 && (float) longSide / shortSide < SMALL_SCREEN_RATIO;
    }
}
