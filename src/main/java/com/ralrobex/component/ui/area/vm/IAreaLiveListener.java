/*
 * Callback for ranking list loads: success receives the contents, failure receives a message.
 */
package com.ralrobex.component.ui.area.vm;

import com.ralrobex.entity.custom.content.ContentBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface IAreaLiveListener extends IVMCallback {
    void onSuccess(List<ContentBean> contentBeanList);

    void onFailed(String errorMsg);
}
