/*
 * Callback contract through which the like list reports either a loaded FeedListIndexBean page or
 * a failure message.
 */
package com.ralrobex.personalcentre.like.vm;

import com.ralrobex.entity.response.FeedListIndexBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface LikeDataListener extends IVMCallback {

    void onGetDateSuccess(FeedListIndexBean dataBean);

    void onGetDataFailed(String msg);
}
