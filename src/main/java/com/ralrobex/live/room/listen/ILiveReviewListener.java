/*
 * Callback for loading live review detail: one LiveReviewDetailBean on success, or a status code
 * with a message on failure.
 */
package com.ralrobex.live.room.listen;

import com.ralrobex.entity.response.LiveReviewDetailBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ILiveReviewListener extends IVMCallback{

    void onGetDetailDataSuccess(LiveReviewDetailBean liveReviewDetailBean);

    void onGetDetailDataFail(int status,String message);
}
