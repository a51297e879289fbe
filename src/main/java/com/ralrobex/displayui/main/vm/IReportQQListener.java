/*
 * Callback invoked when a report succeeds, carrying the result as a plain Object.
 */
package com.ralrobex.displayui.main.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IReportQQListener extends IVMCallback {

    void onReportSuccess(Object object);
}
