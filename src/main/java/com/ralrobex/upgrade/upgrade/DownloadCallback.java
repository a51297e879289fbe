/*
 * Adapts the mPaaS upgrade download callbacks to UpDownloadListener. Each download event is
 * reposted onto the UI thread of a weakly held Activity and forwarded without its request, file
 * path or error details. The listener may be set after the callback has been handed to the
 * downloader, because each runnable reads the listener field only when it runs. Events that arrive
 * with no listener, or after the Activity has been collected, are dropped.
 */
package com.ralrobex.upgrade.upgrade;

import android.app.Activity;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;

import java.lang.ref.WeakReference;

public class DownloadCallback implements UpgradeDownloadCallback {
    private final static String TAG = "DownloadCallback";

    /**
     * Read on the UI thread inside each posted runnable; while it is null, events are ignored.
     */
    private UpDownloadListener listener;

    public void setDownloadListener(UpDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Held weakly so an in-flight download does not keep the Activity from being collected; once
     * the reference is cleared, no further events reach the listener.
     */
    private WeakReference<Activity> activityRef;

    public DownloadCallback(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onPrepare(UpgradeDownloadRequest request) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPrepare();
                    }
                }
            });
        }
    }

    @Override
    public void onProgress(UpgradeDownloadRequest request, final int progress) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                }
            });
        }
    }

    /**
     * Notification-config events are not forwarded to the listener.
     */
    @Override
    public void onLoadNotificationConfig(UpgradeDownloadRequest request) {

    }

    @Override
    public void onCancel(UpgradeDownloadRequest request) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }
    }

    @Override
    public void onFinish(UpgradeDownloadRequest request, String filePath) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            });
        }
    }

    @Override
    public void onFailed(UpgradeDownloadRequest request, int errorCode, String errorMessage) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            });
        }
    }

}
