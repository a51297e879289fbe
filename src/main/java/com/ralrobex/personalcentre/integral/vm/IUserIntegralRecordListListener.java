/*
 * Callback for the user's points history list, receiving an IntegralRecordListBean on success or
 * an error message on failure.
 */
package com.ralrobex.personalcentre.integral.vm;

import com.ralrobex.entity.response.IntegralRecordListBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * description ： 我的积分历史回调
 */
public interface IUserIntegralRecordListListener extends IVMCallback {

    void onGetUserIntegralRecordListSuccess(IntegralRecordListBean bean);

    void onGetUserIntegralRecordListFail(String msg);
}
