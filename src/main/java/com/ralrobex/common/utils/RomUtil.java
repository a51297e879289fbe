/*
 * Identifies the device vendor by comparing Build.MANUFACTURER, ignoring case, with one fixed name
 * per method. A null or empty manufacturer makes every check return false, because
 * TextUtils.isEmpty short-circuits before the comparison.
 */
package com.ralrobex.common.utils;

import android.os.Build;
import android.text.TextUtils;

public class RomUtil {

    /**
     * 是否是 xiaomi 设备
     */
    public static boolean isXiaomiDevice() {
        return (!TextUtils.isEmpty(android.os.Build.MANUFACTURER)) &&
                android.os.Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
    }

    public static boolean isHuaweiDevice() {
        // The whole string must match, so a manufacturer value with extra words returns false.
        return !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.equalsIgnoreCase("huawei");
    }

    public static boolean isVivoDevice() {
        return !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.equalsIgnoreCase("vivo");
    }

    public static boolean isOppoDevice() {
        return !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.equalsIgnoreCase("oppo");
    }

    public static boolean isHonorDevice() {
        return !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.equalsIgnoreCase("honor");
    }
}
