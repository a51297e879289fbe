/*
 * Callback delivering a UserInfoModel when user info loads, or a message when loading fails.
 */
package com.ralrobex.personalcentre.settings.vm;

import com.ralrobex.ormliteimpl.model.UserInfoModel;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IUserInfoListener extends IVMCallback {

    void onGetUserInfoSuccess(UserInfoModel model);
    void onGetUserInfoFailed(String msg);
}
