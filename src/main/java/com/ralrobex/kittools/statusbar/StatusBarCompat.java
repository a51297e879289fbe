/*
 * Sets the status bar on an activity's window. getStatusBarHeight reads the platform dimension,
 * fullScreenNoStatusBar hides the bar, and fullScreenStatusBar lays content under a colored bar.
 * Both setStatusBar overloads resolve a color, then share apply to show an opaque bar above the
 * content. Each method that takes an activity ignores a null one.
 */
package com.ralrobex.kittools.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏设置
 */
public final class StatusBarCompat {

    private StatusBarCompat() {
    }

    /**
     * 状态栏高度（像素），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // The dimension is looked up by name at run time; getIdentifier returns 0 when it is
        // absent, which yields 0 here.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 全屏并隐藏状态栏
     */
    public static void fullScreenNoStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both the window flag and the view flags are set to hide the bar; LAYOUT_STABLE keeps the
        // insets from changing as the bar hides or shows.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * 内容延伸到状态栏下
     *
     * @param color        状态栏颜色值（如 Color.TRANSPARENT）
     * @param labelIsBlack 状态栏文字是否为深色
     */
    public static void fullScreenStatusBar(Activity activity, int color, boolean labelIsBlack) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // Translucent status is cleared because it overrides the color set below; drawing system
        // bar backgrounds is required for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (labelIsBlack) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
    }

    /**
     * 非全屏状态栏
     *
     * @param type    SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 为深色文字，其他为浅色文字
     * @param colorId 状态栏背景色资源 id
     */
    public static void setStatusBar(Activity activity, int type, int colorId) {
        if (activity == null) {
            return;
        }
        // Both 0 and -1 mean transparent. Any other id must be a real color resource, or
        // ContextCompat.getColor throws.
        int color = colorId == 0 || colorId == -1 ? Color.TRANSPARENT : ContextCompat.getColor(activity, colorId);
        apply(activity, type, color);
    }

    /**
     * 同上，颜色为 "#RRGGBB" 形式的字符串，无法解析时为白色
     */
    public static void setStatusBar(Activity activity, int type, String color) {
        if (activity == null) {
            return;
        }
        int value = Color.WHITE;
        if (!TextUtils.isEmpty(color)) {
            try {
                // parseColor also accepts #AARRGGBB and named colors; anything it cannot parse
                // keeps white.
                value = Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
                // keeps white
            }
        }
        apply(activity, type, value);
    }

    private static void apply(Activity activity, int type, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Starting from SYSTEM_UI_FLAG_VISIBLE clears the layout-fullscreen flags set by the
        // full-screen methods, so content moves back below the bar. Only the light-status bit of
        // type is used.
        int flags = View.SYSTEM_UI_FLAG_VISIBLE;
        if ((type & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
    }
}
