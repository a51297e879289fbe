/*
 * Model contract for fetching ad content. downloadAdData starts a download of url, reports through
 * the given listener, and returns a task handle.
 */
package com.ralrobex.component.content.model.api;

import android.content.Context;

import com.ralrobex.kittools.network.IDownloadListener;
import com.calnolor.wheat.component.framework.mvvm.model.IBaseModel;
import com.calnolor.wheat.component.framework.mvvm.model.IBaseTask;

public interface IContentModel extends IBaseModel {
    IBaseTask downloadAdData(Context context, String url, IDownloadListener listener);
}
