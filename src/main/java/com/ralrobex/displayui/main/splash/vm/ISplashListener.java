/*
 * Callback pair for splash page data: success delivers the launch page bean together with its meta
 * bean, failure delivers a message.
 */
package com.ralrobex.displayui.main.splash.vm;

import com.ralrobex.entity.response.LaunchPageBean;
import com.ralrobex.network.bean.MetaBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ISplashListener extends IVMCallback {

    /**
     * 启动页数据获取成功
     * @param data
     */
    void onGetAdlSuccess(LaunchPageBean data, MetaBean metaBean);

    /**
     * 启动页数据获取失败
     */
    void onGetAdlFailed(String message);
}
