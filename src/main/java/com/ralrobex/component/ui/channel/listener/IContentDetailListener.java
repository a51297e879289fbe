/*
 * Receives the share details built for one content item, or a failure message.
 */
package com.ralrobex.component.ui.channel.listener;

import com.ralrobex.entity.custom.ShareBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IContentDetailListener extends IVMCallback {
  void onSuccess(ShareBean followData);

  void onGetFailed(String message);
}
