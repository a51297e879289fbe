/*
 * Debug helper that logs a video file's duration, width and height, as read by
 * MediaMetadataRetriever.
 */
package com.ralrobex.svideo.base.utils;

import android.media.MediaMetadataRetriever;
import android.util.Log;

/**
 * 打印视频信息（调试用）
 */
public class VideoInfoUtils {
    private static final String TAG = "VideoInfoUtils";

    public static void printVideoInfo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // setDataSource throws on a path it cannot read. The exception is logged and
            // swallowed, so callers never see it.
            retriever.setDataSource(path);
            // extractMetadata returns null for a key the file lacks, and such a value is logged as
            // "null".
            Log.d(TAG, "path=" + path
                    + " duration=" + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    + " width=" + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    + " height=" + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            Log.d(TAG, "no video info for " + path);
        } finally {
            // release runs on every path, and any exception it throws is ignored.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
