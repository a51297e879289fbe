/*
 * Converts an activity's current display rotation into degrees, so callers get 0, 90, 180 or 270
 * instead of Surface rotation constants.
 */
package com.ralrobex.svideo.recorder.util;

import android.app.Activity;
import android.view.Surface;

/**
 * Activity 方向
 */
public class ActivityUtil {
    /**
     * 屏幕旋转角度：0/90/180/270，activity 为空时为0
     */
    public static int getDegrees(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            // ROTATION_0, and any value other than the three listed cases, maps to 0.
            default:
                return 0;
        }
    }
}
