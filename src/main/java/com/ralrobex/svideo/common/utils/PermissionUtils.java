/*
 * Checks whether a set of runtime permissions is granted and asks for them. Both arrays ask for
 * the camera and the microphone.
 */
package com.ralrobex.svideo.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限检查与申请
 */
public class PermissionUtils {
    /** 直播：相机与麦克风 */
    public static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /** 拍摄视频：相机与麦克风 */
    public static final String[] PERMISSION_NEW_CAMERA = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * 所有权限都已授予时返回true
     */
    public static boolean checkPermissionsGroup(Context context, String[] permissions) {
        // Returns false at the first permission that is not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The answer arrives in the activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
