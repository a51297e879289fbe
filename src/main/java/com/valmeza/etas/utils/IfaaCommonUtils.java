/*
 * Small static helpers: null and blank checks, the package name as the application ID, and a
 * pass-through to an IfaaClient.
 */
package com.valmeza.etas.utils;

import android.content.Context;

import com.valmeza.etas.IfaaRequestBaseInfo;
import com.valmeza.etas.callback.IfaaHttpCallback;

/**
 * ETAS 工具方法
 */
public class IfaaCommonUtils {

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isBlank(String text) {
        // Whitespace-only text counts as blank, so "   " returns true, just as null or "" do.
        return text == null || text.trim().length() == 0;
    }

    /** 应用标识：包名 */
    public static String getApplicationID(Context context) {
        return context.getPackageName();
    }

    public static void ifaaClientExcute(IfaaClient client, IfaaRequestBaseInfo requestInfo, IfaaHttpCallback callback) {
        client.excute(requestInfo, callback);
    }
}
