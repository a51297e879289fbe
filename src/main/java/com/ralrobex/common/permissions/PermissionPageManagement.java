/*
 * Opens Android's app-details settings for this package so the user can change its permissions,
 * and falls back to the general settings screen when no activity handles that page.
 */
package com.ralrobex.common.permissions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system page where the user grants or revokes this app's permissions.
 */
public class PermissionPageManagement {

    /**
     * 跳转到本应用的系统设置详情页；没有该页面时打开系统设置首页
     */
    public static void goToSetting(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Starts the settings screen in its own task rather than on top of the caller's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // This second start is outside the try, so an ActivityNotFoundException here reaches
            // the caller.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
