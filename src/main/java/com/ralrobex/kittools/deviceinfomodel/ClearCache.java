/*
 * A Runnable that clears the cache directories CacheDataManager handles and then calls cleanOver
 * on whatever thread ran it.
 */
package com.ralrobex.kittools.deviceinfomodel;

import android.content.Context;

/**
 * 在调用方的线程中清理缓存，完成后回调 cleanOver（同一线程）
 */
public class ClearCache implements Runnable {

    public interface CacheNotificationListener {
        void cleanOver();
    }

    private final Context context;
    private final CacheNotificationListener listener;

    public ClearCache(Context context, CacheNotificationListener listener) {
        // Keeps the application context when one exists, so a queued task does not hold on to an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            CacheDataManager.clearAllCache(context);
        } finally {
            if (listener != null) {
                listener.cleanOver();
            }
        }
    }
}
