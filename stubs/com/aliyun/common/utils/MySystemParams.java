// Stand-in for the short-video SDK's common helpers (com.aliyun.common; not served by any registry): screen parameters read from an activity.
package com.aliyun.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕参数，init 时从 Activity 读取
 */
public class MySystemParams {
    private static MySystemParams instance;
    public int screenWidth;
    public int screenHeight;
    public float density;
    public int densityDpi;

    public static synchronized MySystemParams getInstance() {
        if (instance == null) {
            instance = new MySystemParams();
        }
        return instance;
    }

    public void init(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        densityDpi = dm.densityDpi;
    }
}
