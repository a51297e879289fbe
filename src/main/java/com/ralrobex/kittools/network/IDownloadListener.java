/*
 * Receives download events; DownloadUtil sends progress as a whole percentage from 0 to 100.
 */
package com.ralrobex.kittools.network;

/**
 * 下载回调（DownloadUtil 在主线程中回调）
 */
public interface IDownloadListener {

    void onStart();

    /**
     * @param currentLength 已下载的百分比，0-100
     */
    void onProgress(int currentLength);

    void onDone();

    void onFailure();
}
