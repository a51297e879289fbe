/*
 * Result callback for getEventDetail: an EventDetailBean on success, or a failure code string
 * otherwise.
 */
package com.ralrobex.interactioncenter.activity.vm;

import com.ralrobex.entity.response.EventDetailBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IEventDetailsListener extends IVMCallback {
    void onEventDetailsSuccess(EventDetailBean eventDetailBean);

    void onEventDetailsFailed(String code);
}
