/*
 * Receives a list of display work items on success, or a failure message.
 */
package com.ralrobex.component.ui.channel.listener;

import com.ralrobex.entity.response.DisplayWorkInforBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface IInteractDataListener extends IVMCallback {
  void onSuccess(List<DisplayWorkInforBean> list);

  void onGetFailed(String message);
}
