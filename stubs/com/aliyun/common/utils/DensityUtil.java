// Stand-in for the short-video SDK's common helpers (com.aliyun.common; not served by any registry): dp to px.
package com.aliyun.common.utils;

import android.content.Context;

/**
 * dp 转 px
 */
public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(float dpValue) {
        float scale = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
