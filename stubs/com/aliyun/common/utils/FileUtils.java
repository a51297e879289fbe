// Stand-in for the short-video SDK's common helpers (com.aliyun.common; not served by any registry): reads a file whole.
package com.aliyun.common.utils;

/**
 * 读取文件
 */
public class FileUtils {
    public static byte[] readFileToByteArray(java.io.File file) throws java.io.IOException {
        return java.nio.file.Files.readAllBytes(file.toPath());
    }
}
