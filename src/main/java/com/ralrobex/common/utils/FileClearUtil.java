/*
 * Keeps a cache directory at no more than 20 files by deleting the oldest by modification time;
 * subdirectories are neither counted nor removed.
 */
package com.ralrobex.common.utils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 本地图片缓存清理：目录下文件超过上限时，从最旧的开始删除
 */
public class FileClearUtil {

    /** 缓存目录最多保留的文件数 */
    private static final int MAX_FILE_COUNT = 20;

    private FileClearUtil() {
    }

    public static void removeSpaceCache(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles(File::isFile);
        if (files == null || files.length <= MAX_FILE_COUNT) {
            return;
        }
        // Sorted oldest first, so the first length minus 20 entries are deleted: with 25 files,
        // indices 0 to 4 go. A failed delete is ignored.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length - MAX_FILE_COUNT; i++) {
            //noinspection ResultOfMethodCallIgnored
            files[i].delete();
        }
    }

    public static void removeSpaceCache(String dirPath) {
        if (dirPath != null) {
            removeSpaceCache(new File(dirPath));
        }
    }
}
