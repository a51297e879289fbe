package com.ralrobex.personalcentre.userinfo.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * Avatar upload callback. Success and failure each carry a message string.
 */
public interface IUploadHeadImgListener extends IVMCallback {
    /**
     * 上传头像成功回调
     * @param msg msg
     */
    void onUploadSuccess(String msg);

    /**
     * 上传出错回调
     * @param msg msg
     */
    void onUploadFailed(String msg);
}
