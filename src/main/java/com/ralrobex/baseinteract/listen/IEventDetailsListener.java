/*
 * Results for event details: the collect state after a collect action, and the detail data or a
 * failure message.
 */
package com.ralrobex.baseinteract.listen;

import com.ralrobex.entity.response.EventDetailBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IEventDetailsListener extends IVMCallback {
    void onExecuteCollcetRecordSuccess(boolean isCollect);

    void onEventDetailsSuccess(EventDetailBean headData);

    void onEventDetailsFailed(String msg);

}
