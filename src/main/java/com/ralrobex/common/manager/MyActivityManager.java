/*
 * Process-wide holder for one Activity through a WeakReference; getCurrentActivity returns null if
 * none was set or it has been garbage collected.
 */
package com.ralrobex.common.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记录当前处于前台（最近 resume）的 Activity，弱引用持有，不阻止其回收。
 */
public enum MyActivityManager {
    INSTANCE;

    private WeakReference<Activity> currentActivity;

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}
