// Stand-in for the Alibaba NUI speech recognition SDK (not served by any registry). There is no microphone or
// recognition service here: initialize() accepts any non-empty token; while a dialog runs, what the user says is
// simulated by hear(text) (tests, a debug hook), which gives the final result on the main looper; stopDialog()
// without speech gives an error event.
package com.alibaba.idst.nui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class NativeNui {
    public static final int SUCCESS = 0;
    public static final int ERROR_INVALID_TOKEN = 240001;
    public static final int ERROR_NOT_INITIALIZED = 240002;
    public static final int ERROR_NO_SPEECH = 240003;

    private static final NativeNui INSTANCE = new NativeNui();
    private INativeNuiCallback mCallback;
    private boolean mInitialized;
    private boolean mInDialog;

    public static NativeNui GetInstance() {
        return INSTANCE;
    }

    public synchronized int initialize(INativeNuiCallback callback, String token, String params) {
        if (TextUtils.isEmpty(token)) {
            return ERROR_INVALID_TOKEN;
        }
        mCallback = callback;
        mInitialized = true;
        return SUCCESS;
    }

    public synchronized int startDialog() {
        if (!mInitialized) {
            return ERROR_NOT_INITIALIZED;
        }
        mInDialog = true;
        return SUCCESS;
    }

    public int stopDialog() {
        INativeNuiCallback cb;
        synchronized (this) {
            if (!mInDialog) {
                return SUCCESS;
            }
            mInDialog = false;
            cb = mCallback;
        }
        post(cb, INativeNuiCallback.EVENT_ASR_ERROR, ERROR_NO_SPEECH, null);
        return SUCCESS;
    }

    public synchronized int release() {
        mInitialized = false;
        mInDialog = false;
        mCallback = null;
        return SUCCESS;
    }

    public synchronized boolean isInDialog() {
        return mInDialog;
    }

    /** The user speaks during a dialog; returns false when no dialog runs. */
    public boolean hear(String text) {
        INativeNuiCallback cb;
        synchronized (this) {
            if (!mInDialog) {
                return false;
            }
            mInDialog = false;
            cb = mCallback;
        }
        post(cb, INativeNuiCallback.EVENT_ASR_FINAL_RESULT, SUCCESS, text);
        return true;
    }

    private static void post(final INativeNuiCallback cb, final int event, final int code, final String text) {
        if (cb != null) {
            new Handler(Looper.getMainLooper()).post(() -> cb.onNuiEventCallback(event, code, text));
        }
    }
}
