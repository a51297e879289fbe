/*
 * Adapts AbstractDownloadListener to two abstract hooks. onDone leads to onDownloadSuccess and
 * onFailure leads to onDownloadFailure, each after the base class's own handling has run.
 */
package com.ralrobex.component.download;

import com.ralrobex.common.download.AbstractDownloadListener;

public abstract class DownloadListener extends AbstractDownloadListener {

    @Override
    public void onFailure() {
        super.onFailure();
        onDownloadFailure();
    }

    @Override
    public void onDone() {
        super.onDone();
        onDownloadSuccess();
    }

    /**
     * 下载成功
     */
    public abstract void onDownloadSuccess();

    /**
     * 下载失败
     */
    public abstract void onDownloadFailure();
}
