/*
 * Receives getUserOtherData results: the caller's startIndex comes back unchanged with the
 * DisplayWorkInforBean list, and failures carry only a message.
 */
package com.ralrobex.live.room.listen;

import com.ralrobex.entity.response.DisplayWorkInforBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

/**
 * 用户作者其他数值返回
 */
public interface IUserOtherStaticNumListener extends IVMCallback {

    void onUserOtherStaticNumSuccess(int startIndex, List<DisplayWorkInforBean> shortVideoFollowBeans);

    void onGetFailed(String message);

}
