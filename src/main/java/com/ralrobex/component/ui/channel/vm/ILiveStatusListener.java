/*
 * Receives the live status list for a request, or a message when the request cannot be served.
 */
package com.ralrobex.component.ui.channel.vm;

import com.ralrobex.entity.response.LiveStatusBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface ILiveStatusListener extends IVMCallback {

    void onSuccess(List<LiveStatusBean> liveStatusBeanList);

    void onError(String message);
}
