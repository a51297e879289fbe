/*
 * Static wrappers around Android's Log. They use one of two fixed tags, a general one and one for
 * face-related messages, or a tag the caller supplies. Each message goes through String.valueOf,
 * so a null message is logged as the text null.
 */
package com.zenletra.sdk.auth;

import android.util.Log;

/**
 * 认证器日志：统一标签输出，人脸相关日志单独标签
 */
public final class AuthenticatorLOG {
    private static final String TAG = "IFAA_Authenticator";
    private static final String FACE_TAG = "IFAA_Face";

    /**
     * Holds only static methods, so no instances are created.
     */
    private AuthenticatorLOG() {
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        // A null throwable logs the text null; otherwise its message and stack trace are logged.
        Log.e(TAG, e == null ? "null" : String.valueOf(e.getMessage()), e);
    }

    public static void faceInfo(String msg) {
        Log.i(FACE_TAG, String.valueOf(msg));
    }

    public static void faceErr(String msg) {
        Log.e(FACE_TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void faceInfo(Throwable e) {
        Log.i(FACE_TAG, e == null ? "null" : String.valueOf(e.getMessage()), e);
    }
}
