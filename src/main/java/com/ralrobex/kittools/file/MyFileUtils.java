/*
 * Saves bitmaps, builds paths and checks files under one base directory. getBasePath uses the
 * app's external files directory, or the internal files directory when that is null. dir creates
 * subdirectories below it on demand for saveBitmap, saveIconBitmap and createFileInDownload. Name
 * helpers build time-stamped names and test extensions, and bmpToByteArray encodes a bitmap as PNG
 * bytes in memory.
 */
package com.ralrobex.kittools.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具。应用文件都放在 getBasePath() 之下（应用专属外部目录，不可用时为内部 files 目录）。
 */
public final class MyFileUtils {

    private static final String TAG = "MyFileUtils";
    /**
     * Entries are matched against the lowercased path, so they must be lowercase; a path ending in
     * any of them counts as video.
     */
    private static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp", ".mov", ".avi", ".mkv", ".flv", ".wmv", ".m4v", ".webm", ".ts"};

    private MyFileUtils() {
    }

    public static String getBasePath() {
        Context context = AppContext.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * A null dirName yields the base directory itself. The directory is returned even when mkdirs
     * fails, with only a warning logged, so a later write into it can still throw an IOException.
     */
    private static File dir(String dirName) {
        File dir = new File(getBasePath(), dirName == null ? "" : dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.w(TAG, "cannot create " + dir);
        }
        return dir;
    }

    /**
     * 以 JPEG 保存到 getBasePath()/dirName/fileName.jpg，返回文件路径，失败返回 null
     */
    public static String saveBitmap(Bitmap bitmap, String dirName, String fileName) {
        return save(bitmap, dirName, fileName, Bitmap.CompressFormat.JPEG, 100);
    }

    /**
     * 头像等小图，JPEG 质量 90，路径规则同 saveBitmap
     */
    public static String saveIconBitmap(Bitmap bitmap, String dirName, String fileName) {
        return save(bitmap, dirName, fileName, Bitmap.CompressFormat.JPEG, 90);
    }

    private static String save(Bitmap bitmap, String dirName, String fileName, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        // The .jpg suffix is appended whatever the format, and an existing file with the same name
        // is overwritten.
        File file = new File(dir(dirName), fileName + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(format, quality, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.e(TAG, "save bitmap failed: " + file, e);
            return null;
        }
    }

    /**
     * getBasePath()/Download/dirName/fileName，目录不存在时创建
     */
    public static File createFileInDownload(String dirName, String fileName) {
        // The path sits under the app base directory, not the shared public Download folder.
        File dir = dir(Environment.DIRECTORY_DOWNLOADS + File.separator + dirName);
        return new File(dir, fileName);
    }

    /**
     * 如 IMG_20240101_120000123.jpg
     */
    public static String getFileNameByTime(String prefix, String suffix) {
        // A new formatter is built on each call. The pattern yields 18 characters of date, time
        // and milliseconds, so two calls in the same millisecond give the same name.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date());
        return prefix + "_" + time + "." + suffix;
    }

    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 按扩展名判断是否为视频
     */
    public static boolean sourceIsVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ENGLISH);
        for (String suffix : VIDEO_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; recycling happens only after
        // compression has copied the pixels into the stream.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
