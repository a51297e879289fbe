/*
 * Callback contract that delivers either one page of collected items or a failure description.
 */
package com.ralrobex.personalcentre.collection.vm;

import com.ralrobex.entity.response.FeedListIndexBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface CollectionDataListener extends IVMCallback {

    void onGetDateSuccess(FeedListIndexBean result);

    void onFailed(String desc);
}
