package com.ralrobex.personalcentre.userinfo.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * 类描述 上传编辑号主头像链接
 */
public interface IUploadCreatorHeadImgListener extends IVMCallback {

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
