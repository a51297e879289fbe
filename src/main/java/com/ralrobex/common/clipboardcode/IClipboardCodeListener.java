/*
 * Result callbacks for the share-code request: success receives the response bean, and failure
 * receives only an error message.
 */
package com.ralrobex.common.clipboardcode;

import com.ralrobex.entity.response.ClipboardCodeBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * @Description: 粘贴板数据请求回调
 */
public interface IClipboardCodeListener extends IVMCallback {
    void onGetClipboardCodePopSuccess(ClipboardCodeBean data);
    void onGetClipboardCodePopFailed(String msg);
}
