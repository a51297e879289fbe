/*
 * Callback interface through which a view model hands a loaded MasterInfoBean to a lifecycle-bound
 * observer.
 */
package com.ralrobex.personalcentre.usercenter.vm;

import com.ralrobex.entity.response.MasterInfoBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ICreatorInfoListener extends IVMCallback {

    void onGetUserInfoSuccess(MasterInfoBean masterInfo);

}
