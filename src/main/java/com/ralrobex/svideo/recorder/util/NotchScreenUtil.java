/*
 * Reports whether an activity's window currently has a display cutout, using the root window
 * insets of its decor view.
 */
package com.ralrobex.svideo.recorder.util;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * 刘海屏判断
 */
public class NotchScreenUtil {
    public static boolean checkNotchScreen(Activity activity) {
        // DisplayCutout exists only from API 28, so older devices and a null activity both count
        // as having no notch.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // Insets are null while the decor view is not attached, so calling this before the window
        // is attached yields false.
        if (insets == null) {
            return false;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }
}
