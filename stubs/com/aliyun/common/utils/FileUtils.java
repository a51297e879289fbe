package com.aliyun.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件判断与基础路径
 */
public class FileUtils {
    public static boolean isExist(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    public static String getBasePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static byte[] readFileToByteArray(java.io.File file) throws java.io.IOException {
        return java.nio.file.Files.readAllBytes(file.toPath());
    }
}
