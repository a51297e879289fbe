package com.ralrobex.displayui.main.vm;

import com.ralrobex.entity.response.OssTokenBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IAuthListener extends IVMCallback {

    /**
     * get failed
     * @param message 错误消息
     */
    void onGetFailed(String message);

    /**
     * Two success callbacks share the single failure callback onGetFailed.
     */
    void onGetSTSTokenSuccess(OssTokenBean data);

    void onPostSuccess();

    /**
     * The server refused the certification request.
     */
    void onPostFailed(String message);
}
