package com.ralrobex.personalcentre.userinfo.vm;

import com.ralrobex.entity.response.AuthorInfoBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * @Description 获取号主信息监听
 */
public interface IGetCreatorInfoListener extends IVMCallback {

    /**
     * 获取信息成功回调
     * @param bean bean
     */
    void onSuccess(AuthorInfoBean bean);

    /**
     * 获取信息失败回调
     * @param msg msg
     */
    void onFailed(String msg);

}
