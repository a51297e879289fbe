/*
 * Callback that reports a finished config data fetch with an integer status.
 */
package com.ralrobex.displayui.main.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IConfigDataListener extends IVMCallback {

    void getConfigDataSuccess(int status);
}
