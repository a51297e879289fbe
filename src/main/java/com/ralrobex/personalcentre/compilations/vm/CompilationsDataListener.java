/*
 * Callback for a list load: success delivers the loaded FeedListIndexBean and failure delivers a
 * message string.
 */
package com.ralrobex.personalcentre.compilations.vm;

import com.ralrobex.entity.response.FeedListIndexBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface CompilationsDataListener extends IVMCallback {
    void onGetDateSuccess(FeedListIndexBean nodeFeedList);

    void onFailed(String msg);
}
