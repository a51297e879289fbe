/*
 * Returns the device model string from Build.MODEL.
 */
package com.zenletra.sdk.util;

import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtils {
    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
