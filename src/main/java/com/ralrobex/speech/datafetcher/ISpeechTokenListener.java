/*
 * Callback pair through which a speech-token query reports either its result or a failure message.
 */
package com.ralrobex.speech.datafetcher;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ISpeechTokenListener extends IVMCallback {
    void onGetTokenSuccess(Object o);

    void onGetTokenFailed(String msg);
}
