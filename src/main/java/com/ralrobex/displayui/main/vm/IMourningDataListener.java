/*
 * View-model callback delivering a MourningModelBean once it has been fetched successfully.
 */
package com.ralrobex.displayui.main.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;
import com.ralrobex.entity.response.MourningModelBean;

public interface IMourningDataListener extends IVMCallback {

    void getMourningModeSuccess(MourningModelBean bean);
}
