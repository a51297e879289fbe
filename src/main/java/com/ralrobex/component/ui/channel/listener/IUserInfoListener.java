/*
 * Receives a list of user info beans on success, or a failure message on error.
 */
package com.ralrobex.component.ui.channel.listener;

import com.ralrobex.entity.response.MasterInfoBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface IUserInfoListener extends IVMCallback {
  void onUserInfoListSuccess(List<MasterInfoBean> masterInfoBeanList);

  void onUserInfoFail(String msg);
}
