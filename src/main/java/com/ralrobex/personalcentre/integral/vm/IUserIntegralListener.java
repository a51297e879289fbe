/*
 * Callback for loading the user's points: success passes the IntegralBean, and failure passes an
 * error message.
 */
package com.ralrobex.personalcentre.integral.vm;

import com.ralrobex.entity.response.IntegralBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * description ： 我的积分回调
 */
public interface IUserIntegralListener extends IVMCallback {

    void onGetUserIntegralSuccess(IntegralBean bean);

    void onGetUserIntegralFail(String msg);
}
