/*
 * Callback for the agreement result, given as a Boolean and two ints.
 */
package com.ralrobex.displayui.main.splash.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IAgreementListener extends IVMCallback {

    void result(Boolean mBoolean, int type, int num);
}
