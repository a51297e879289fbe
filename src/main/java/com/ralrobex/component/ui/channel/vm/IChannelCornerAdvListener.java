/*
 * Callback pair for corner advertisement loading: the ad bean on success, a message on failure.
 */
package com.ralrobex.component.ui.channel.vm;

import com.ralrobex.entity.custom.adv.CompAdBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IChannelCornerAdvListener extends IVMCallback {

    void onCornersAdvSuccess(CompAdBean dealAdCornerBean);

    void onCornersAdvFailed(String msg);
}
