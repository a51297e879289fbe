/*
 * Tab page callbacks: a SimpleTabBean on success, an error code and message on failure.
 */
package com.ralrobex.component.ui.channel.vm;

import com.ralrobex.entity.custom.SimpleTabBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IPageDataListener extends IVMCallback {
    void onPageDataSuccess(SimpleTabBean response);

    void onPageDataFailed(int errorCode, String errorMsg);
}
