/*
 * Lazily created singleton that holds the folder for short-video downloads. getDownloadDir returns
 * null until init has run.
 */
package com.ralrobex.svideo.downloader;

import android.content.Context;

import java.io.File;

/**
 * 短视频资源下载管理：保存下载目录
 */
public class DownloaderManager {
    private static DownloaderManager instance;
    private File downloadDir;

    public static synchronized DownloaderManager getInstance() {
        if (instance == null) {
            instance = new DownloaderManager();
        }
        return instance;
    }

    public void init(Context context) {
        // The folder is in internal app storage. Calling init again points to the same folder.
        downloadDir = new File(context.getFilesDir(), "svideo_download");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
    }

    public File getDownloadDir() {
        return downloadDir;
    }
}
