/*
 * Static null-safe emptiness checks for collections, maps, arrays and char sequences, plus free
 * external storage size and a network speed formatter. Each isNotEmpty negates its isEmpty, so
 * null always counts as empty.
 */
package com.ralrobex.common.utils;

import android.os.Environment;
import android.os.StatFs;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * 通用判断与格式化
 */
public class CommonUtil {

    private CommonUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** 外部存储可用空间（字节） */
    public static long SDFreeSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Available bytes are free blocks times block size, both longs, so large volumes do
            // not overflow an int.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            // Any failure, such as unreadable storage, reports 0 bytes free.
            return 0;
        }
    }

    /**
     * 网速格式化：bytes 为每秒字节数，inBits 为 true 时以 b/s 为单位显示
     */
    public static String parseSpeed(double bytes, boolean inBits) {
        // Example: 2048 bytes with inBits gives 16384, which is at least 1024 and below 1048576,
        // so the result is "16.0 Kb/s" in the default locale.
        double value = inBits ? bytes * 8 : bytes;
        String unit = inBits ? "b/s" : "B/s";
        if (value >= 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1f M%s", value / (1024 * 1024), unit);
        }
        if (value >= 1024) {
            return String.format(Locale.getDefault(), "%.1f K%s", value / 1024, unit);
        }
        // Below 1024 no decimals are shown, so 512 gives "512 B/s".
        return String.format(Locale.getDefault(), "%.0f %s", value, unit);
    }
}
