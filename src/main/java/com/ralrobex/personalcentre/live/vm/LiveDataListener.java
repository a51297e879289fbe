/*
 * Callback contract for live-list loading: one method receives the fetched feed page, the other
 * receives a failure message.
 */
package com.ralrobex.personalcentre.live.vm;

import com.ralrobex.entity.response.FeedListIndexBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * liveview 回调
 */
public interface LiveDataListener extends IVMCallback {

    void onGetDateSuccess(FeedListIndexBean feedListIndexBean);

    void onFailed(String msg);
}
