/*
 * Holds one process-wide Context, storing its application context when set; getContext returns
 * null until setContext is called.
 */
package com.aliyun.android.libqueen.util;

import android.content.Context;

public class ContextManager {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ContextManager.context = context == null ? null : context.getApplicationContext();
    }
}
