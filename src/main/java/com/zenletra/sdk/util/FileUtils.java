/*
 * File helpers that report failure through null or false instead of throwing.
 */
package com.zenletra.sdk.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 文件读写：写入时自动创建上级目录，读取失败返回 null
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean exists(String path) {
        // Only regular files count, so a directory path returns false.
        return path != null && new File(path).isFile();
    }

    /**
     * Returns null both when the file is absent and when reading fails, so callers cannot tell
     * these cases apart.
     */
    public static byte[] readFile(String path) {
        if (!exists(path)) {
            return null;
        }
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFile(String path, byte[] data) {
        if (path == null || data == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Creates missing parent directories first, and the write is not attempted if mkdirs
        // fails.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // Creates the file or truncates it, replacing any earlier contents.
            Files.write(file.toPath(), data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Returns true when the path is already gone, so deleting twice still reports success.
        return !file.exists() || file.delete();
    }
}
