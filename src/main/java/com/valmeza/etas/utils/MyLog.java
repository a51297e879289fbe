/*
 * Thin wrappers over android.util.Log under the fixed ETAS tag; String.valueOf turns a null
 * message into "null".
 */
package com.valmeza.etas.utils;

import android.util.Log;

/**
 * ETAS 日志
 */
public class MyLog {
    private static final String TAG = "ETAS";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
