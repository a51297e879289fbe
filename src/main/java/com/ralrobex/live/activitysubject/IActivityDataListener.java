/*
 * Receives ActivityDataFetcher results: the activity list on success, or a code and a message on
 * failure.
 */
package com.ralrobex.live.activitysubject;

import com.ralrobex.entity.response.VideoActivityBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface IActivityDataListener extends IVMCallback {
    void onGetActivityListSuccess(List<VideoActivityBean> activityList);

    void onGetActivityListFail(int code, String msg);
}
