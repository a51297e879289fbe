/*
 * Starts an ad download by creating a new ContentModelImpl for each call. It passes the
 * application context rather than the caller's, so the download does not hold on to an Activity.
 * Completion reaches only the supplied listener.
 */
package com.ralrobex.component.download;

import android.content.Context;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.component.content.model.impl.ContentModelImpl;
import com.ralrobex.kittools.network.IDownloadListener;

public class DownloadDataFetcher extends BaseDataFetcher {
    private static final String LOG_TAG = "DownloadDataFetcher";

    public void downloadAdData(Context context, String url, IDownloadListener listener) {
        ContentModelImpl contentModel = new ContentModelImpl();
        contentModel.downloadAdData(context.getApplicationContext(), url, listener);
    }
}
