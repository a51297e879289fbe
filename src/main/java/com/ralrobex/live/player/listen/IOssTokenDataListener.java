/*
 * Success and failure callbacks for a request that returns an OssTokenBean; a failure reports only
 * its message.
 */
package com.ralrobex.live.player.listen;

import com.ralrobex.entity.response.OssTokenBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IOssTokenDataListener extends IVMCallback {
    void onGetDataSuccess(OssTokenBean response);
    void onGetDataFail(String errorMsg);
}
