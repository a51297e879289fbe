/*
 * Result callback shared by both getEventDetailList overloads: an EventDetailListIndexBean on
 * success, or a failure code string.
 */
package com.ralrobex.interactioncenter.activity.vm;

import com.ralrobex.entity.response.EventDetailListIndexBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IEventDetailsListListener extends IVMCallback {
    void onGetDateListSuccess(EventDetailListIndexBean eventDetailListIndexBean);

    void onGetDateListFailed(String code);
}
