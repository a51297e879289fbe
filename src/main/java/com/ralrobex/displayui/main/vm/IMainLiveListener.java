/*
 * Callback for the live list query, receiving the user's live status as an int or a failure
 * message.
 */
package com.ralrobex.displayui.main.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IMainLiveListener extends IVMCallback {

    /**
     * 获取用户直播状态成功
     */
    void onUserLiveSuccess(int liveStatus);


    /**
     * 获取bottom失败
     */
    void onGetBottomFailed(String message);
}
