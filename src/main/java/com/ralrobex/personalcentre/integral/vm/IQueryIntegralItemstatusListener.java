/*
 * Callback for the item-status query, reporting either the IntegralItemsStatusBean result or a
 * failure message.
 */
package com.ralrobex.personalcentre.integral.vm;

import com.ralrobex.entity.response.IntegralItemsStatusBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IQueryIntegralItemstatusListener  extends IVMCallback {

    void success(IntegralItemsStatusBean bean);

    void failed(String msg);
}
