/*
 * Callback set for the main screen's data requests: bottom navigation results with separate
 * failure and error messages, user status, and creator center info. MainViewModel hands its
 * observed instance to the shared data fetcher before each bottom bar, user status or creator info
 * request.
 */
package com.ralrobex.displayui.main.vm;

import com.ralrobex.entity.response.AuthorInfoBean;
import com.ralrobex.entity.response.BottomNavBean;
import com.ralrobex.entity.response.UserStatusBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IMainDataListener extends IVMCallback {

    /**
     * 获取bottom成功
     * @param date
     */
    void onGetBottomSuccess(BottomNavBean date);

    /**
     * 获取bottom失败
     */
    void onGetBottomFailed(String message);

    /**
     * 获取信息失败
     */
    void onGetBottomError(String errorMessage);

    /**
     * 查询用户状态成功
     * @param bean
     */
    void onUserStatusSuccess(UserStatusBean bean);

    /**
     * 创建中心数据获取成功
     * @param date
     */
    void onGetCreatorInfoSuccess(AuthorInfoBean date);


}
