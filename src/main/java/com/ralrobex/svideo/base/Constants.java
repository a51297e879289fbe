/*
 * Holds path constants for short video. getDir picks external app storage or falls back to
 * internal storage, and creates the folder when it is missing.
 */
package com.ralrobex.svideo.base;

import android.content.Context;

import java.io.File;

/**
 * 短视频常量
 */
public class Constants {

    public static class SDCardConstants {
        /**
         * 录制/合成视频的存放目录，以分隔符结尾；外部存储不可用时用应用私有目录
         */
        public static String getDir(Context context) {
            File dir = context.getExternalFilesDir("svideo");
            if (dir == null) {
                dir = new File(context.getFilesDir(), "svideo");
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The trailing separator lets callers append a file name directly, for example
            // getDir(ctx) + "a.mp4".
            return dir.getAbsolutePath() + File.separator;
        }
    }
}
