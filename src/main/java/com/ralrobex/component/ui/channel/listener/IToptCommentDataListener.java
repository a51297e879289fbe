/*
 * Receives a comment list result on success, or a failure message.
 */
package com.ralrobex.component.ui.channel.listener;

import com.ralrobex.entity.response.CommentListBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IToptCommentDataListener extends IVMCallback {
  void onSuccess(CommentListBean list);

  void onGetFailed(String message);
}
