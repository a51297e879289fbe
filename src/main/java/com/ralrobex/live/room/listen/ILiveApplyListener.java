/*
 * Receives the results of LiveApplyDataFetcher: the cover target from sendLiveCover, and the
 * upload response message when uploadImage gets HTTP 200.
 */
package com.ralrobex.live.room.listen;

import com.ralrobex.entity.custom.room.LiveCoverBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ILiveApplyListener extends IVMCallback {
    void onGetSuccess(LiveCoverBean vLiveBean);

    void onGetFailed(int code, String msg);

    void onAuditSaveSuccess(Object message);

    void onGetFailed(String message);

    void onUploadedSuccessfully(String message);
}
