package com.ralrobex.upgrade.upgrade;

/**
 * When driven by DownloadCallback, every call arrives on the activity's UI thread.
 */
public interface UpDownloadListener {
    /**
     * 获取准备下载
     */
    void onPrepare();

    /**
     * 下载中响应进度
     * @param progress
     */
    void onProgress(int progress);
    /**
     * 下载被 中断
     */
    void onCancel();

    /**
     * 下载成功 完成
     */
    void onFinish();

    /**
     * 下载失败
     */
    void onFailed();
}
