package com.ralrobex.personalcentre.userinfo.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * 类描述 编辑号主区域
 */
public interface IModifyCreatorAreaListener extends IVMCallback {

    /**
     * onSuccess
     *
     * @param msg msg
     */
    void onSuccess(String msg);

    /**
     * onFail
     *
     * @param msg msg
     */
    void onFail(String msg);
}
