/*
 * A view model that forwards ad download requests to a DownloadDataFetcher, created on the first
 * call and reused afterwards. The context and listener pass straight through, and the fetcher
 * switches to the application context.
 */
package com.ralrobex.component.download;

import android.content.Context;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.kittools.network.IDownloadListener;

public class DownloadViewModel extends UIViewModel {
    private static final String TAG = "DownloadViewModel";
    private DownloadDataFetcher mDownloadDataFetcher;

    public void downLoadAdData(Context context, String url, IDownloadListener listener) {
        if (mDownloadDataFetcher == null) {
            mDownloadDataFetcher = new DownloadDataFetcher();
        }
        mDownloadDataFetcher.downloadAdData(context, url, listener);
    }
}
