/*
 * Callback for the sign-in points action: success carries an untyped Object result, and failure
 * carries an error message.
 */
package com.ralrobex.personalcentre.integral.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * description ： 我的积分签到接口
 */
public interface IUserSignInIntegralListener extends IVMCallback {

    void onTouchOffIntegralSuccess(Object o);

    void onTouchOffIntegralFail(String msg);

}
