/*
 * Callback pair for a touch-off-integral request on top of IVMCallback: success passes an object,
 * failure a message.
 */
package com.ralrobex.common.listener;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IUserTouchOffIntegralListener extends IVMCallback {

    void onTouchOffIntegralSuccess(Object object);

    void onTouchOffIntegralFail(String message);
}
