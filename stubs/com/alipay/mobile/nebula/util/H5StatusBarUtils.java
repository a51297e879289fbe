// Stand-in for the mPaaS Nebula H5 container (not served by any registry): status bar height.
package com.alipay.mobile.nebula.util;

import android.content.Context;

public final class H5StatusBarUtils {
    private H5StatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
