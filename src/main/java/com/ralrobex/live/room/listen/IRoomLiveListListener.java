/*
 * Callback returning a list of VLiveBean entries on success, or just a message when the request
 * fails.
 */
package com.ralrobex.live.room.listen;

import com.ralrobex.entity.custom.room.VLiveBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface IRoomLiveListListener extends IVMCallback {

    void onRoomLiveSuccess(List<VLiveBean> vLiveBeans);

    void onGetRoomLiveFailed(String message);

}
