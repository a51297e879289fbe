/*
 * Receives getFollowStatus results for a single creator; the listener is passed per call, and
 * failures carry only a message.
 */
package com.ralrobex.live.room.listen;

import com.ralrobex.entity.response.ShortVideoFollowBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

/**
 * 用户关注状态返回
 */
public interface IUserFollowListener extends IVMCallback {

    void onUserFollowSuccess(List<ShortVideoFollowBean> shortVideoFollowBeans);

    void onGetFailed(String message);

}
