package com.ralrobex.common.utils;

import java.io.File;

/**
 * 文件大小档位判断：0 档 2MB（需压缩到 2MB 内），1 档 5MB（需压缩），2 档 10MB（超过即拒绝）
 */
public class FileSizeUtil {

    private static final long MB = 1024L * 1024L;
    private static final long[] LIMITS = {2 * MB, 5 * MB, 10 * MB};

    private FileSizeUtil() {
    }

    /** 文件是否超过 level 档的大小；不存在的文件不算超过 */
    public static boolean isOverSize(File file, int level) {
        if (file == null || !file.exists()) {
            return false;
        }
        int index = Math.max(0, Math.min(level, LIMITS.length - 1));
        return file.length() > LIMITS[index];
    }

    /** 文件是否超过 maxSize（以 M 计，如 "2M"、"5M"）；不存在的文件不算超过 */
    public static boolean isOverSize(File file, String maxSize) {
        if (file == null || !file.exists()) {
            return false;
        }
        return file.length() > Long.parseLong(maxSize.trim().replace("M", "")) * MB;
    }
}
