/*
 * Do-nothing base for IDownloadListener, so a subclass overrides only the download callbacks it
 * needs: start, progress, done or failure.
 */
package com.ralrobex.common.download;

import com.ralrobex.kittools.network.IDownloadListener;

/**
 * 功能描述：空实现下载回调
 */
public abstract class AbstractDownloadListener implements IDownloadListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int currentLength) {
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onFailure() {
    }
}
