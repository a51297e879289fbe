/*
 * Reads facts about local media files. Duration, dimensions and whether a video track exists come
 * from a MediaMetadataRetriever that each method creates and releases itself in a finally block.
 * File size comes from a FileChannel, and image size from a bounds-only bitmap decode. The methods
 * share no state. Several failures are swallowed and turned into 0, "0" or a log line, but isVideo
 * lets setDataSource errors reach the caller.
 */
package com.ralrobex.common.utils;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

@NBSInstrumented
public class VideoImageUtil {

    public static String getUrlFileName(String url) {
        // With no slash, lastIndex is -1 and the whole string is returned. "a/b/c.mp4" gives
        // "c.mp4", and a trailing slash gives an empty string.
        int lastIndex = url.lastIndexOf('/');
        return url.substring(lastIndex + 1);
    }

    /**
     * 获取本地视频时长
     *
     * @param file 视频文件路径
     */
    public static int getLocalVideoDuration(String file) {
        int duration = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(file);//dataSource 视频文件路径
            // Duration metadata is in milliseconds. Missing metadata, a bad path or a non-numeric
            // value all leave the result at 0.
            String duration_str = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration_str)) {
                duration = Integer.parseInt(duration_str);
            }
        } catch (Exception e) {
        } finally {
            try {
                // Released in finally so the native retriever is freed even when reading fails.
                mmr.release();
            } catch (java.io.IOException ignored) {
                // release() declares IOException on newer platforms; nothing is left to free then
            }
        }
        return duration;
    }

    /**
     * @return 1：视频（.mp4或无扩展名）；2：其他
     */
    public static int getLocalFileType(String pathName) {
        if (pathName.contains(".")) {
            String fileType = ".mp4";
            try {
                // Takes everything from the last dot to the end, so a dot in a folder name counts.
                // "a.b/clip" gives ".b/clip" and type 2, while "clip.MP4" gives 1 because the
                // comparison ignores case.
                fileType = pathName.substring(pathName.lastIndexOf("."));
            } catch (Exception e) {
            }
            return ".mp4".equalsIgnoreCase(fileType) ? 1 : 2;
        } else {
            return 1;
        }
    }

    /**
     * 是否是视频
     *
     * @param file 文件路径
     */
    public static boolean isVideo(String file) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(file);
            String hasVideo = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            // There is no catch here, so a bad path makes setDataSource throw to the caller. A
            // missing or blank flag returns false.
            if (StringUtils.isBlank(hasVideo)) return false;
            return "yes".equals(hasVideo);
        } finally {
            try {
                mmr.release();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    /**
     * 视频宽度
     *
     * @param file 文件路径
     */
    public static String getVideoWidth(String file) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(file);
            // Returns the width as a decimal string, and "0" only when reading throws. A file with
            // no such metadata can yield null instead.
            return mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        } catch (Exception e) {
            return "0";
        } finally {
            try {
                mmr.release();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    /**
     * 视频高度
     *
     * @param file 文件路径
     */
    public static String getVideoHeight(String file) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(file);
            // Same contract as getVideoWidth, but for the height.
            return mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        } catch (Exception e) {
            return "0";
        } finally {
            try {
                mmr.release();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    /**
     * 获取单个文件的大小
     *
     * @param filePath 文件路径
     */
    public static long getFileSize(String filePath) {
        long size = 0;
        File file = null;
        FileChannel chan = null;
        try {
            file = new File(filePath);
            // A missing path or a directory returns 0 after logging. Otherwise the size comes from
            // the channel, in bytes.
            if (file.exists() && file.isFile()) {
                FileInputStream fil = new FileInputStream(file);
                chan = fil.getChannel();
                size = chan.size();
            } else {
                Log.e("getFileSize", "file doesn't exist or is not a file");
            }
        } catch (FileNotFoundException e) {
            Log.e("getFileSize", e.getMessage());
        } catch (IOException e) {
            Log.e("getFileSize", e.getMessage());
        } finally {
            if (null != chan) {
                try {
                    // Closing runs in finally so the channel is released even when size() throws.
                    chan.close();
                } catch (IOException e) {
                    Log.e("getFileSize", e.getMessage());
                }
            }
        }
        return size;
    }

    /**
     * 获取图片宽高
     *
     * @param imagePath 图片路径
     */
    public static Size getImageSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight are
        // filled.
        options.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
        NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // If the file cannot be decoded, the size holds the -1 values BitmapFactory leaves in
        // outWidth and outHeight.
        return new Size(width, height);
    }

}
