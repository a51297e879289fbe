package com.ralrobex.personalcentre.userinfo.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * 修改用户其他信息回调
 */
public interface IModifyOtherUserInfoListener extends IVMCallback {

    /**
     * 修改成功回调
     */
    void onSuccess();

    /**
     * 修改失败回调
     *
     * @param msg msg
     */
    void onFailed(String msg);
}
