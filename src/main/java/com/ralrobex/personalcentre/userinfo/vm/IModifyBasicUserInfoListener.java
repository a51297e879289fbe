package com.ralrobex.personalcentre.userinfo.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * 修改用户信息回调
 */
public interface IModifyBasicUserInfoListener extends IVMCallback {

    /**
     * 修改成功回调
     *
     * @param msg msg
     */
    void onSuccess(String msg);

    /**
     * 修改失败回调
     *
     * @param code code
     * @param msg  msg
     */
    void onFailed(int code, String msg);
}
