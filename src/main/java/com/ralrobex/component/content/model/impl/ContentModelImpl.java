/*
 * IContentModel implementation that passes ad downloads to the shared DownloadUtil instance.
 * Results arrive only through the listener. The returned task is always null, so callers must not
 * dereference it.
 */
package com.ralrobex.component.content.model.impl;

import android.content.Context;

import com.ralrobex.component.content.model.api.IContentModel;
import com.ralrobex.kittools.network.DownloadUtil;
import com.ralrobex.kittools.network.IDownloadListener;
import com.calnolor.wheat.component.framework.mvvm.model.IBaseTask;

public class ContentModelImpl implements IContentModel {
    private static final String LOG_TAG = "ContentModelImpl";

    @Override
    public IBaseTask downloadAdData(Context context, String url, IDownloadListener listener) {
        DownloadUtil.get().download(context, url, listener);
        return null;
    }
}
