/*
 * A deprecated BaseTask that keeps a download URL and an IDownloadListener, and hands off to
 * download() when the task framework starts it.
 */
package com.ralrobex.component.cloudservice.task;

import com.ralrobex.kittools.network.IDownloadListener;
import com.calnolor.wheat.component.framework.mvvm.model.BaseTask;

/**
 * 异步下载开屏广告图片
 */
@Deprecated
public class SplashAdDownloadTask extends BaseTask {
    /** 下载地址 */
    private String downloadUrl;

    /** 下载回调 */
    private IDownloadListener downloadCallBack;

    public SplashAdDownloadTask(String url, IDownloadListener callBack) {
        downloadUrl = url;
        downloadCallBack = callBack;
    }

    @Override
    protected void onStart() {
        download();
    }

    private void download() {

    }

    @Override
    protected String getTaskTag() {
        // A fixed tag that identifies this task to BaseTask.
        return "SplashAdDownloadTask";
    }


}
