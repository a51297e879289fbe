/*
 * Callback for the STS token request: the token bean on success or a message on failure.
 */
package com.ralrobex.personalcentre.feedback.vm;

import com.ralrobex.entity.response.OssTokenBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IGetSTSTokenListener extends IVMCallback{

    void onReceiverSuccess(OssTokenBean body);

    void onReceiverFailed(String msg);
}
